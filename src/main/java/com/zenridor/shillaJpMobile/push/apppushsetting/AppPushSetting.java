package com.zenridor.shillaJpMobile.push.apppushsetting;

import com.zenridor.shillaJpMobile.R;

// 앱 푸시 수신 동의 설정
public class AppPushSetting extends PushAgreeSetting {
    public AppPushSetting() {
        super("app", R.string.app_push_setting_title);
    }
}
