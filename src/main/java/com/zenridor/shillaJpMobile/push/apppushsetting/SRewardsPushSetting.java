/*
 * Push agreement screen for the type srewards, with its own title resource.
 */
package com.zenridor.shillaJpMobile.push.apppushsetting;

import com.zenridor.shillaJpMobile.R;

// S.Rewards 푸시 수신 동의 설정
public class SRewardsPushSetting extends PushAgreeSetting {
    public SRewardsPushSetting() {
        super("srewards", R.string.srewards_push_setting_title);
    }
}
