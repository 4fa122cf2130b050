/*
 * Handles push token refresh by storing the new token, resetting a stored flag, and then either
 * rerunning the consent and push-setting check (device already marked registered) or starting
 * device registration with the token. It extends the app's own message service, so incoming
 * messages are handled there too.
 */
package com.zenridor.shillaJpMobile.fcm;

import androidx.annotation.NonNull;

import com.shilla.dfs.ec.common.ECPreferences;
import com.shilla.dfs.ec.common.util.SPUtil;
import com.zenridor.shillaJpMobile.push.PushPortalUtil;

import app.support.AppModes;
import app.support.PushHandler;

import ixnodex.common.retrofit.RetrofitUtil;
import ixnodex.common.setting.DebugLog;

public class FirebaseInstanceIDService extends FirebaseMessagingService {

    private void registerPushToken(String token) {
        ECPreferences.put(this, AppModes.decrypt(""), token);
        ECPreferences.put(this, PushHandler.decodeString("") , false);

        /// 1. 기기등록완료
        boolean deviceRenistStatus = SPUtil.getBooleanSharedPreference(this, AppModes.decrypt(""),false);
        // The registered flag defaults to false, so a missing preference sends the token through
        // registration.
        if (deviceRenistStatus) {
            PushPortalUtil.checkDPushpiaUserAndOSPushUseYNAndRetryReceive(this);
        }else {
            /// 기기미등록완료
            /// 기기등록프로세스 시작
            RetrofitUtil.pushDeviceRegist(this, token, PushHandler.decodeString(""), null);
        }


    }
    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        DebugLog.pd(PushHandler.decodeString("") + token);
        registerPushToken(token);
    }
}
