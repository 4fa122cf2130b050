/*
 * Splash screen that fills in the hooks of BaseSplashActivity. On view creation it asks Firebase
 * for a push token in the background and requests the splash image and app version from the cached
 * auth URL. When the token arrives, onFirebaseTokenComplete compares it with stored preferences
 * and either saves it and registers the device or only logs. doIt opens a launching push bundle at
 * once when the main screen already exists; otherwise it waits 200 ms and routeToNextScreen picks
 * a push bundle, the permission screen, the push-retry screen or the start page. The dialog text
 * getters fall back to an empty string while context is null.
 */
package com.zenridor.shillaJpMobile;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.CookieManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.shilla.dfs.ec.common.ECPreferences;
import com.shilla.dfs.ec.common.util.Logger;
import com.shilla.dfs.ec.common.util.SPUtil;
import com.zenridor.shillaJpMobile.permission.AdvertiseAppPushRetryActivity;
import com.zenridor.shillaJpMobile.permission.PermissionCheckActivity;
import com.zenridor.shillaJpMobile.push.PushPortalUtil;

import app.support.AppConstants;
import app.support.NavigationHelper;
import app.support.PushHandler;
import support.StringDecoder;

import ixnodex.common.retrofit.RetrofitUtil;
import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.BR;
import ixnodex.osd.common.activity.BaseSplashActivity;

/**
 * Overrides the base splash flow with this app's token handling, routing and dialog resources.
 */
@SuppressLint("CustomSplashScreen")
public class SplashActivity extends BaseSplashActivity {

    /* 디바이스 등록 및 Preference 저장 */
    private void saveAndRegisterDevice(String token) {
        // 디바이스 토큰 Preference 저장
        ECPreferences.put(SplashActivity.this, BR.decode(""), token);
        // Resets a boolean preference each time a new token is stored, before registration starts.
        ECPreferences.put(SplashActivity.this, StringDecoder.xorDecode(""), false);

        // With the stored flag set, push status is only rechecked; otherwise the token goes to the
        // server through RetrofitUtil.
        if (SPUtil.getBooleanSharedPreference(SplashActivity.this, BR.decode(""), false))
            PushPortalUtil.checkDPushpiaUserAndOSPushUseYNAndRetryReceive(SplashActivity.this);
        else
            // 디바이스 등록
            RetrofitUtil.pushDeviceRegist(SplashActivity.this, token, StringDecoder.xorDecode(""), null);
    }



    /* 비동기 처리 중인 요청 존재 여부 확인 */
    @Override
    public void doIt() {
        // Guards against re-entry: while a background request is still running, doIt logs and
        // leaves without routing.
        if (isExistWorkingJob()) {
            Logger.e(StringDecoder.xorDecode(""), BR.decode(""));
            return;
        }

        // Resets this flag on every pass that gets past the running-job guard.
        ECPreferences.put(context, StringDecoder.xorDecode(""), false);

        /* 쿠키 삭제 처리 */
        try {
            // Session cookies are dropped so the web screens start a new session; any failure here
            // is ignored so routing still goes ahead.
            CookieManager cookieManager = CookieManager.getInstance();
            if (cookieManager != null)
                cookieManager.removeSessionCookies(null);
        } catch (Exception ignored) {
        }

        // A push intent is handled here only when the Main screen already exists; otherwise it is
        // handled after the delay in routeToNextScreen.
        if (getIntent() != null && getIntent().hasExtra(BR.decode("")) && getMainInstance() != null) {
            DebugLog.d(StringDecoder.xorDecode(""));
            Bundle appBundle = getIntent().getBundleExtra(BR.decode(""));
            if (appBundle != null) {
                // The push handler takes over navigation, so the splash finishes and skips the
                // delayed routing.
                PushHandler.handlePushIntent(appBundle, this);
                finish();
                return;
            }
        }

        // 0.2초 뒤 라우팅 처리
        new Handler().postDelayed(this::routeToNextScreen, 200L);
    }

    @Override
    public void doOnCreateView() {
        // 푸시 토큰 비동기 처리
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(this::onFirebaseTokenComplete);

        // Both requests use the same base URL from getBaseUrl.
        String baseUrl = getBaseUrl();
        requestSplashImage(baseUrl);
        requestAppVersion(baseUrl);
    }

    @Override
    public String getBaseUrl() {
        return AppConstants.cacheAuthUrl;
    }

    /* dialog 정보 */
    @Override
    public int getDialogIcon() {
        return R.drawable.small_icon;
    }

    @Override
    public String getDialogTitle() {
        if (context == null)
            return "";
        else
            return context.getString(R.string.app_name);
    }

    @Override
    public String getFinishDialogButton() {
        if (context == null)
            return "";
        else
            return context.getString(R.string.force_negative_msg);
    }

    @Override
    public String getFinishDialogMessage() {
        if (context == null)
            return "";
        else
            return context.getString(R.string.not_available_network);
    }

    @Override
    public FragmentActivity getMainInstance() {
        // A null here makes doIt defer push handling to the delayed route.
        return Main.instance();
    }

    @Override
    public String getVersionDialogMessage(boolean isForceUpdate) {
        // Picks the message by update type: the forced-update text when true, the optional-update
        // text when false.
        int messageResId = isForceUpdate ? R.string.force_update_msg : R.string.choice_update_msg;

        if (context == null)
            return "";
        else
            return context.getString(messageResId);
    }

    @Override
    public String getVersionDialogNegativeButton(boolean isForceUpdate) {
        // A forced update uses the same negative label as the network-failure finish dialog.
        int buttonResId = isForceUpdate ? R.string.force_negative_msg : R.string.non_force_negative_msg;

        if (context == null)
            return "";
        else
            return context.getString(buttonResId);
    }

    @Override
    public String getVersionDialogPositiveButton(boolean isForceUpdate) {
        // The positive label is the same for both update types; only the forced case is logged.
        if (isForceUpdate)
            Logger.d(BR.decode(""), StringDecoder.xorDecode(""));

        if (context == null)
            return "";
        else
            return context.getString(R.string.force_positive_msg);
    }

    /* 외부 서비스 연결 링크 */
    @Override
    public boolean goLinkService(String param) {
        return NavigationHelper.openOtherService(this, "", param);
    }

    /**
     * Called by the base class to fetch the GNB menu and gate info from the same base URL.
     */
    @Override
    public void onStartProcess() {
        String baseUrl = getBaseUrl();
        requestGnbMenuInfo(baseUrl);
        requestGateInfo(baseUrl);
    }



    /* 푸시 토큰 비동기 리턴 */
    private void onFirebaseTokenComplete(@NonNull Task<String> task) {
        // A failed token task ends here, so neither saving nor registration happens.
        if (!task.isSuccessful()) {
            DebugLog.pd(BR.decode(""));
            return;
        }

        // Registers when the token differs from the stored one, or when neither the stored flag
        // nor isSendRegistDevice is true. For example, an unchanged token with both false still
        // registers; an unchanged token with the flag true is only logged.
        String token = task.getResult();
        DebugLog.pd(StringDecoder.xorDecode("") + token);

        // 저장된 토큰과 비교 후 조건에 따라 디바이스 등록
        if (!(ECPreferences.getValue(this, BR.decode(""), "").equals(token)) ||
                !(ECPreferences.getValue(this, StringDecoder.xorDecode(""), false) ||
                isSendRegistDevice))
            saveAndRegisterDevice(token);
        else
            DebugLog.pd(BR.decode(""));
    }

    /* 페이지 routing 메소드 */
    private void routeToNextScreen() {
        // Unlike doIt, this path handles the push bundle even when no Main instance exists.
        if (getIntent() != null && getIntent().hasExtra(BR.decode(""))) {
            Bundle appBundle = getIntent().getBundleExtra(StringDecoder.xorDecode(""));
            if (appBundle != null) {
                PushHandler.handlePushIntent(appBundle, context);
                finish();
                return;
            }
        }

        // Checks are in order: the permission screen first, then the push-retry screen, and the
        // start page only once both flags are set.
        if (!SPUtil.getBooleanSharedPreference(context, BR.decode(""), false))
            startActivity(new Intent(this, PermissionCheckActivity.class));
        else if (!SPUtil.getBooleanSharedPreference(context, StringDecoder.xorDecode(""), false))
            startActivity(new Intent(this, AdvertiseAppPushRetryActivity.class));
        else {
            // Push status is rechecked on the normal path before the start page opens.
            PushPortalUtil.checkDPushpiaUserAndOSPushUseYNAndRetryReceive(context);

            goStartPage();
        }
    }
}
