package com.zenridor.shillaJpMobile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import app.support.AppConstants;
import com.shilla.dfs.ec.common.BusProvider;
import com.shilla.dfs.ec.common.navigator.Navigator;
import com.shilla.dfs.ec.common.util.Logger;
import com.shilla.dfs.ec.common.util.handler.IOnHandlerMessage;
import com.shilla.dfs.ec.common.webview.ECTalkWebChromeClient;
import com.zenridor.shillaJpMobile.communication.util.JsInterface;
import com.zenridor.shillaJpMobile.push.PushPortalUtil;
import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.activity.NavigationManager;
import ixnodex.osd.common.view.BaseFragmentMain;
import ixnodex.osd.common.zxing.ec.CommunicationBetweenActivity;

/**
 * 메인 화면 프레그먼트
 */
public class FragmentMain extends BaseFragmentMain implements View.OnClickListener, CommunicationBetweenActivity.OnCustomStateListener, IOnHandlerMessage {


    @Override
    public void onLayoutCreate() {
        super.onLayoutCreate();

        /** 1. 초기값 지정 - 공통 기본값 */
        applicationScheme = PushPortalUtil.decode("");
        defaultUserAgentString = JsInterface.decode("");
        pushAppID = PushPortalUtil.decode("");

        /** 2. 키값 지정 */
        netfunnelActionID = JsInterface.decode("");
        netfunnelActionPush = PushPortalUtil.decode("");

        /** 3. 뷰 설정 */
        initViews();
    }

    @Override
    public void onLayoutDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onLayoutRestart(Bundle arg) {

        if (arg == null) {
            return;
        }

        final String loadingUrl = getCurrentLoadingUrl();
        final String mainUrl = getApplicationMainPage();
        final boolean needReload = arg.getBoolean(JsInterface.decode(""), false);

        if (needReload) {
            if (!TextUtils.isEmpty(loadingUrl)) {
                Logger.i(PushPortalUtil.decode(""), JsInterface.decode(""));
                reloadWebView();
            } else {
                Logger.i(PushPortalUtil.decode(""), JsInterface.decode("") + mainUrl);
                changeUrl(mainUrl);
            }
        } else {

            final boolean needParam = arg.getBoolean(PushPortalUtil.decode(""), false);
            String reqUrl = arg.getString(JsInterface.decode(""));
            if (!TextUtils.isEmpty(reqUrl)) {
                // 파라미터 연동
                if (needParam) {
                    reqUrl = Navigator.makeLandingParameter(reqUrl);
                }
                Logger.i(PushPortalUtil.decode(""), JsInterface.decode("") + reqUrl);
                changeUrl(reqUrl);
            } else {
                reqUrl = arg.getString(PushPortalUtil.decode(""));
                if (!TextUtils.isEmpty(reqUrl)) {
                    // 파라미터 연동

                    if (needParam) {
                        // 랜딩 url 파라미터를 붙이도록 한다.
                        reqUrl = Navigator.makeLandingParameter(reqUrl);
                        Logger.d(JsInterface.decode(""), PushPortalUtil.decode("") + reqUrl);
                    }

                    if (URLUtil.isNetworkUrl(reqUrl)) {
                        Logger.i(JsInterface.decode(""), PushPortalUtil.decode("") + reqUrl);
                        // 주어진 url 로 이동.
                        changeUrl(reqUrl);
                    } else {
                        Logger.i(JsInterface.decode(""), PushPortalUtil.decode("") + reqUrl);
                    }
                } else {

                    final boolean isReload = arg.getBoolean(JsInterface.decode(""), false);
                    if (isReload) {
                        if (!TextUtils.isEmpty(loadingUrl)) {
                            Logger.i(PushPortalUtil.decode(""), JsInterface.decode("") + loadingUrl);
                            showTpTopMenu(loadingUrl);
                            reloadWebView();
                        } else {
                            reqUrl = getApplicationMainPage();
                            if (needParam) {
                                reqUrl = Navigator.makeLandingParameter(reqUrl);
                            }
                            Logger.i(PushPortalUtil.decode(""), JsInterface.decode("") + reqUrl);
                            enterNetfunnel(netfunnelActionPush, reqUrl);
                        }
                    } else {
                        Logger.i(PushPortalUtil.decode(""), JsInterface.decode(""));
                    }
                }
            }
        }

    }

    @Override
    public boolean onBackPressed() {
        boolean consumed = super.onBackPressed();
        if (consumed) {
            DebugLog.d(PushPortalUtil.decode(""));
            return true;
        }
        return false;
    }



    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        String baseUrl = getBaseUrl();
        switch (v.getId()) {
            case R.id.appSettingShowLicense :
                DebugLog.d(PushPortalUtil.decode(""));
                break;
            case R.id.license_settiing_navi_back_imagebutton :
                DebugLog.d(PushPortalUtil.decode(""));
                break;
            case R.id.appSettingGoPushSetting :
                DebugLog.d(PushPortalUtil.decode(""));
                break;
            case R.id.push_setting_go_app_setting_btn :
                DebugLog.d(JsInterface.decode(""));
                Intent appSettingIntent = new Intent(PushPortalUtil.decode(""));
                appSettingIntent.setData(Uri.parse(JsInterface.decode("") + getPackageName()));
                appSettingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivityForResult(appSettingIntent, 0);
                break;
            case R.id.app_setting_go_app_setting_btn :
                Intent intent = new Intent(JsInterface.decode(""));
                intent.setData(Uri.parse(PushPortalUtil.decode("") + getPackageName()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivityForResult(intent, 0);
                break;
            case R.id.appSettingCallPhone :
                Uri number = Uri.parse(PushPortalUtil.decode(""));
                Intent callIntent = new Intent(JsInterface.decode(""), number);
                startActivity(callIntent);
                break;
            case R.id.appSettingGoUpdate :
                Intent storeUpdateIntent = new Intent(PushPortalUtil.decode(""), Uri.parse(JsInterface.decode("") + context.getPackageName()));
                context.startActivity(storeUpdateIntent);
                mActivity.finish();
                break;
            case R.id.appSettingGoMobileHelpDesk : {
                showAppSettingView(false);
                String url = baseUrl + JsInterface.decode("");
                changeUrl(url);
                break;
            }
            case R.id.appSettingPrivateStart :
            case R.id.private_settiing_push_onoff_imagebutton :
            case R.id.private_settiing_navi_back_imagebutton :
            case R.id.appSettingPrivateEnd :
                DebugLog.d(JsInterface.decode(""));
                break;
            case R.id.appSettingPrivateTimeTxt :
                DebugLog.d(JsInterface.decode(""));
                break;
            case R.id.app_settiing_navi_back_imagebutton :
                showAppSettingView(false);
                break;
            case R.id.push_settiing_navi_back_imagebutton :
                showPushSettingView(false);
                break;
            case R.id.appSettingCallPhone2 :
                Uri number2 = Uri.parse(PushPortalUtil.decode(""));
                Intent callIntent2 = new Intent(JsInterface.decode(""), number2);
                startActivity(callIntent2);
                break;
            case R.id.appSettingLoginOutBtn :
                if (isUserLoginStatus()) {
                    changeUrl(baseUrl + PushPortalUtil.decode(""));
                } else {
                    String url = baseUrl + JsInterface.decode("") + PushPortalUtil.decode("");
                    changeUrl(url);
                }
                showAppSettingView(false);
                break;
            case R.id.push_settiing_push_onoff_imagebutton :
                DebugLog.d(PushPortalUtil.decode(""));
                break;
            case R.id.txtNetfunnelTransPoint : {
                Intent netfunnelIntent = new Intent();
                netfunnelIntent.setAction(PushPortalUtil.decode(""));
                netfunnelIntent.setData(Uri.parse(JsInterface.decode("")));
                startActivity(netfunnelIntent);
                break;
            }
            case R.id.btnFloatingMenu1 : {
                hideAllSettingLayout();
                hideFloatingMenu();
                String url = baseUrl + JsInterface.decode("");
                changeUrl(url);
                break;
            }
            case R.id.btnFloatingMenu2 : {
                hideAllSettingLayout();
                hideFloatingMenu();
                String url = baseUrl + PushPortalUtil.decode("");
                changeUrl(url);
                break;
            }
            case R.id.btnFloatingMenu3 : {
                hideAllSettingLayout();
                hideFloatingMenu();
                String url = baseUrl + JsInterface.decode("");
                changeUrl(url);
                break;
            }
            case R.id.btnFloatingMenu4 : {
                hideAllSettingLayout();
                hideFloatingMenu();
                String url = baseUrl + PushPortalUtil.decode("");
                changeUrl(url);
                break;
            }
            case R.id.btnFloatingMenu5 : {
                hideAllSettingLayout();
                hideFloatingMenu();
                String url = baseUrl + JsInterface.decode("");
                changeUrl(url);
                break;
            }
            case R.id.viewGnbDimming :
                hideGnbCustomMenu();
                break;
            case R.id.viewFloatingMenuDimming :
                hideFloatingMenu();
                break;
            case R.id.viewMainPopupLayout :
            case R.id.viewMainPopupClose :
            case R.id.viewMainPopupCloseNd :
                hideMainPopup(false);
                break;
            case R.id.viewMainPopupCloseRange :
            case R.id.viewMainPopupCloseRangeNd :
                hideMainPopup(true);
                break;
            case R.id.viewEventListClose :
                showLayerEventList(false);
                break;
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        String baseUrl = getBaseUrl();
        // 콜백 처리
        if (requestCode == 9003) {
            if (resultCode == 9103) {
                String url = baseUrl + PushPortalUtil.decode("");
                changeUrl(url);
            } else if (resultCode == 9203) {
                String url2 = JsInterface.decode("") + AppConstants.cacheBaseUrl + PushPortalUtil.decode("");
                NavigationManager.quickMenuComm(context, url2);
            }
            return;
        }
        if (isVisibleConsultingTalkLayout()) {
            ECTalkWebChromeClient talkWebChromeClient = getConsultingTalkWebViewClient();
            if (talkWebChromeClient == null) {
                return;
            }

            // file upload Normal 작업 결과
            if (requestCode == 111 && resultCode == Activity.RESULT_OK) {

                if (talkWebChromeClient.filePathCallbackNormal == null) {
                    return;
                }

                Uri results = intent == null ? null : intent.getData();
                talkWebChromeClient.filePathCallbackNormal.onReceiveValue(results);
                talkWebChromeClient.filePathCallbackNormal = null;
            }
            // file upload Lollipop 작업 결과
            else if (requestCode == 112 && resultCode == Activity.RESULT_OK) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                    if (talkWebChromeClient.filePathCallbackLollipop == null) {
                        return;
                    }

                    Uri[] results = new Uri[] { getResultUri(intent) };
                    talkWebChromeClient.filePathCallbackLollipop.onReceiveValue(results);
                    talkWebChromeClient.filePathCallbackLollipop = null;
                } else {

                    if (talkWebChromeClient.filePathCallbackLollipop == null) {
                        super.onActivityResult(requestCode, resultCode, intent);
                        return;
                    }

                    Uri[] results = new Uri[] { getResultUri(intent) };
                    talkWebChromeClient.filePathCallbackLollipop.onReceiveValue(results);
                    talkWebChromeClient.filePathCallbackLollipop = null;
                    DebugLog.d(JsInterface.decode(""));
                }
            } else {

                if (talkWebChromeClient.filePathCallbackLollipop != null) {
                    talkWebChromeClient.filePathCallbackLollipop.onReceiveValue(null);
                    talkWebChromeClient.filePathCallbackLollipop = null;
                }

                if (talkWebChromeClient.filePathCallbackNormal != null) {
                    talkWebChromeClient.filePathCallbackNormal.onReceiveValue(null);
                    talkWebChromeClient.filePathCallbackNormal = null;
                }
            }

        } else {
            // file upload Normal 작업 결과
            if (requestCode == 111) {

                if (ecWebView.ecWebCromeClient.filePathCallbackNormal == null) {
                    return;
                }

                Uri results = intent == null ? null : intent.getData();
                ecWebView.ecWebCromeClient.filePathCallbackNormal.onReceiveValue(results);
                ecWebView.ecWebCromeClient.filePathCallbackNormal = null;
            }

            // file upload Lollipop 작업 결과
            else if (requestCode == 112) {

                if (ecWebView.ecWebCromeClient.filePathCallbackLollipop == null) {
                    return;
                }

                ecWebView.ecWebCromeClient.filePathCallbackLollipop
                    .onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                ecWebView.ecWebCromeClient.filePathCallbackLollipop = null;
            } else {
                super.onActivityResult(requestCode, resultCode, intent);
            }
        }

    }

    @Override
    public void onCaptureActivityResult(Intent intent) {
        if (intent == null) {
            return;
        }

        String url = intent.getStringExtra(PushPortalUtil.decode(""));
        if (url != null && !url.isEmpty()) {
            url = JsInterface.decode("") + url;
            changeUrl(url);
        }
    }

}
