/*
 * Push agreement screen for the agreement type advertising, titled with its own string resource.
 */
package com.zenridor.shillaJpMobile.push.apppushsetting;

import com.zenridor.shillaJpMobile.R;

// 광고성 푸시 수신 동의 설정
public class AdvertisingPushSetting extends PushAgreeSetting {
    public AdvertisingPushSetting() {
        super("advertising", R.string.advertising_push_setting_title);
    }
}
