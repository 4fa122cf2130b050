package com.zenridor.shillaJpMobile;

import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import com.shilla.dfs.ec.common.ECTracking;
import com.shilla.dfs.ec.common.navigator.Navigator;
import com.shilla.dfs.ec.common.util.Logger;
import com.shilla.dfs.ec.common.util.handler.IOnHandlerMessage;
import com.zenridor.shillaJpMobile.communication.util.JsInterface;
import com.zenridor.shillaJpMobile.push.PushPortalUtil;

import ixnodex.common.retrofit.RetrofitUtil;
import ixnodex.common.retrofit.vo.ResultVO;
import ixnodex.common.retrofit.vo.RetrofitCallbackListener;
import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.activity.NavigationManager;
import ixnodex.osd.common.view.BaseFragmentMain;
import ixnodex.osd.common.zxing.ec.CommunicationBetweenActivity;

public class FragmentMain extends BaseFragmentMain implements
        View.OnClickListener, CommunicationBetweenActivity.OnCustomStateListener, IOnHandlerMessage {

    private void handleIntentExtras(String savedLandingUrl) {
        Intent intentTemp = getIntent();
        if (!(intentTemp == null || intentTemp.getExtras() == null)) {
            Bundle extras = intentTemp.getBundleExtra(JsInterface.decodeString(""));
            if (extras != null) {
                String appLandingUrl = extras.getString(PushPortalUtil.decodeString(""), JsInterface.decodeString(""));
                DebugLog.d(new StringBuilder(
                        PushPortalUtil.decodeString("")).append(appLandingUrl).toString());
                if (savedLandingUrl.equals(appLandingUrl)) {
                    intentTemp.removeExtra(JsInterface.decodeString(""));
                }
                if (TextUtils.isEmpty(appLandingUrl) && TextUtils.isEmpty(savedLandingUrl)) {
                    changeUrl(getApplicationMainPage());
                }
            }
            String savedLandingUrl2 = intentTemp.getStringExtra(PushPortalUtil.decodeString(""));
            if (savedLandingUrl2 != null) {
                DebugLog.d(new StringBuilder(
                        JsInterface.decodeString("")).append(savedLandingUrl2).append(PushPortalUtil.decodeString("")).append(intentTemp.getStringExtra(JsInterface.decodeString(""))).toString());
                if (intentTemp.hasExtra(PushPortalUtil.decodeString(""))) {
                    DebugLog.d(new StringBuilder(JsInterface.decodeString("")).append(savedLandingUrl.equals(intentTemp.getStringExtra(PushPortalUtil.decodeString("")))).toString());
                }
                if (intentTemp.hasExtra(JsInterface.decodeString("")) && savedLandingUrl.equals(intentTemp.getStringExtra(PushPortalUtil.decodeString("")))) {
                    intentTemp.removeExtra(JsInterface.decodeString(""));
                }
            }
        }
    }

    private void loadActionUrl(String productNo, int buttonId) {
        String linkUrl = "";
        if (buttonId == R.id.action_buy_now) {
            linkUrl = String.format(getResources().getString(R.string.action_buy_now), new Object[]{productNo, Integer.valueOf(1)});
        } else if (buttonId == R.id.action_shopping_basket) {
            if (!this.ecWebView.isLoginResult()) {
                loadLinkUrl(getResources().getString(R.string.action_no_login));
            }
            linkUrl = String.format(getResources().getString(R.string.action_shopping_basket), new Object[]{productNo, Integer.valueOf(1), ""});
        } else if (buttonId == R.id.action_wish_list) {
            linkUrl = String.format(getResources().getString(R.string.action_wish_list), new Object[]{productNo});
        }
        Logger.i(JsInterface.decodeString(""), PushPortalUtil.decodeString("") + linkUrl);
        loadLinkUrl(linkUrl);
    }

    public void handleIncomingIntent(Intent intentTemp) {
        Logger.d(JsInterface.decodeString(""), PushPortalUtil.decodeString(""));
        boolean isLandingActivity = intentTemp.getBooleanExtra(JsInterface.decodeString(""), false);
        String trackParameter = "";
        if (intentTemp.hasExtra(ECTracking.TRACK_PARAMETER)) {
            trackParameter = intentTemp.getStringExtra(ECTracking.TRACK_PARAMETER);
        }
        hideSplashPopup();
        checkAppScheme(intentTemp, isLandingActivity, trackParameter);
        if (intentTemp.getExtras() != null) {
            // 1 when the push link was handed to the quick menu instead of the web view
            int i;
            String strPushKeyEx = intentTemp.getStringExtra(PushPortalUtil.decodeString(""));
            Uri intentData = intentTemp.getData();
            String strPushUrlEx = intentTemp.getStringExtra(JsInterface.decodeString(""));
            Logger.d(PushPortalUtil.decodeString(""), new StringBuilder(JsInterface.decodeString("")).append(intentTemp.getExtras()).append(PushPortalUtil.decodeString("")).append(strPushKeyEx).append(JsInterface.decodeString("")).append(intentData).append(PushPortalUtil.decodeString("")).append(strPushUrlEx).toString());
            Bundle extras = intentTemp.getBundleExtra(JsInterface.decodeString(""));
            if (extras != null) {
                String appLandingUrl = extras.getString(PushPortalUtil.decodeString(""), JsInterface.decodeString(""));
                DebugLog.d(new StringBuilder(
                        PushPortalUtil.decodeString("")).append(appLandingUrl).toString());
                if (appLandingUrl.equalsIgnoreCase(JsInterface.decodeString(""))) {
                    DebugLog.d(PushPortalUtil.decodeString(""));
                } else {
                    String eventLinkUrl = getBaseUrl();
                    String bundleLinkUrl = extras.getString(JsInterface.decodeString(""), eventLinkUrl);
                    if (!TextUtils.isEmpty(bundleLinkUrl)) {
                        eventLinkUrl = bundleLinkUrl;
                    }
                    DebugLog.d(new StringBuilder(PushPortalUtil.decodeString("")).append(eventLinkUrl).toString());
                    DebugLog.d(new StringBuilder(JsInterface.decodeString("")).append(extras.toString()).toString());
                    if (!TextUtils.isEmpty(trackParameter) && !eventLinkUrl.contains(PushPortalUtil.decodeString(""))) {
                        eventLinkUrl = ECTracking.makeUrl(eventLinkUrl, trackParameter);
                        Logger.d(ECTracking.LOG_TAG, new StringBuilder(JsInterface.decodeString("")).append(eventLinkUrl).toString());
                    }
                    if (isLandingActivity) {
                        eventLinkUrl = Navigator.makeLandingParameter(eventLinkUrl);
                    }
                    Logger.i(PushPortalUtil.decodeString(""), new StringBuilder(JsInterface.decodeString("")).append(eventLinkUrl).toString());
                    if (eventLinkUrl.toLowerCase().startsWith(PushPortalUtil.decodeString("")) || eventLinkUrl.toLowerCase().startsWith(JsInterface.decodeString(""))) {
                        NavigationManager.quickMenuComm(this.context, eventLinkUrl);
                    } else {
                        changeUrl(eventLinkUrl);
                    }
                }
                intentTemp.removeExtra(PushPortalUtil.decodeString(""));
                intentTemp.setData(null);
            }
            if (strPushKeyEx != null) {
                String expDate = intentTemp.getStringExtra(JsInterface.decodeString(""));
                if (expDate != null) {
                    String tempStr = "";
                    if (!TextUtils.isEmpty(expDate)) {
                        tempStr = expDate.substring(expDate.indexOf(PushPortalUtil.decodeString("")));
                    } else {
                        tempStr = JsInterface.decodeString("");
                    }
                    if (tempStr.startsWith(PushPortalUtil.decodeString("")) || tempStr.startsWith(JsInterface.decodeString(""))) {
                        NavigationManager.quickMenuComm(this.context, tempStr);
                        i = 1;
                    } else {
                        i = 0;
                        if (!(TextUtils.isEmpty(trackParameter) || expDate.contains(PushPortalUtil.decodeString("")))) {
                            expDate = ECTracking.makeUrl(expDate, trackParameter);
                            Logger.d(ECTracking.LOG_TAG, new StringBuilder(JsInterface.decodeString("")).append(expDate).toString());
                        }
                        if (isLandingActivity) {
                            expDate = Navigator.makeLandingParameter(expDate);
                        }
                        Logger.i(PushPortalUtil.decodeString(""), new StringBuilder(JsInterface.decodeString("")).append(expDate).toString());
                        changeUrl(expDate);
                    }
                    intentTemp.setData(null);
                } else {
                    i = 0;
                }
            } else if (strPushUrlEx != null) {
                i = 0;
                String eventLinkUrl = getBaseUrl();
                String url = "";
                if (PushPortalUtil.decodeString("").equals(strPushUrlEx)) {
                    url = new StringBuilder(eventLinkUrl).append(JsInterface.decodeString("")).toString();
                } else if (PushPortalUtil.decodeString("").equals(strPushUrlEx)) {
                    url = new StringBuilder(eventLinkUrl).append(JsInterface.decodeString("")).toString();
                }
                Logger.d(PushPortalUtil.decodeString(""), new StringBuilder(JsInterface.decodeString("")).append(url).toString());
                if (!(TextUtils.isEmpty(trackParameter) || url.contains(PushPortalUtil.decodeString("")))) {
                    url = ECTracking.makeUrl(url, trackParameter);
                    Logger.d(ECTracking.LOG_TAG, new StringBuilder(JsInterface.decodeString("")).append(url).toString());
                }
                if (isLandingActivity) {
                    url = Navigator.makeLandingParameter(url);
                }
                Logger.i(PushPortalUtil.decodeString(""), new StringBuilder(JsInterface.decodeString("")).append(url).toString());
                changeUrl(url);
                intentTemp.setData(null);
                hideSplashLayout();
            } else {
                i = 0;
            }
            if (i == 0 && intentTemp.getStringExtra(PushPortalUtil.decodeString("")) != null) {
                String eventLinkUrl = intentTemp.getStringExtra(JsInterface.decodeString(""));
                Logger.d(PushPortalUtil.decodeString(""), new StringBuilder(JsInterface.decodeString("")).append(eventLinkUrl).toString());
                if (!(TextUtils.isEmpty(trackParameter) || eventLinkUrl.contains(PushPortalUtil.decodeString("")))) {
                    eventLinkUrl = ECTracking.makeUrl(eventLinkUrl, trackParameter);
                    Logger.d(ECTracking.LOG_TAG, new StringBuilder(JsInterface.decodeString("")).append(eventLinkUrl).toString());
                }
                if (isLandingActivity) {
                    eventLinkUrl = Navigator.makeLandingParameter(eventLinkUrl);
                }
                Logger.i(PushPortalUtil.decodeString(""), new StringBuilder(JsInterface.decodeString("")).append(eventLinkUrl).toString());
                changeUrl(eventLinkUrl);
            }
            checkIntentUriData(intentTemp);
            String eventLinkUrl;
            if (intentTemp.hasExtra(PushPortalUtil.decodeString(""))) {
                eventLinkUrl = intentTemp.getStringExtra(JsInterface.decodeString(""));
            } else {
                eventLinkUrl = "";
            }
            if (!TextUtils.isEmpty(eventLinkUrl)) {
                Logger.d(PushPortalUtil.decodeString(""), new StringBuilder(JsInterface.decodeString("")).append(eventLinkUrl).toString());
                if (!TextUtils.isEmpty(trackParameter) && !eventLinkUrl.contains(PushPortalUtil.decodeString(""))) {
                    eventLinkUrl = ECTracking.makeUrl(eventLinkUrl, trackParameter);
                    Logger.d(ECTracking.LOG_TAG, new StringBuilder(JsInterface.decodeString("")).append(eventLinkUrl).toString());
                }
                if (isLandingActivity) {
                    eventLinkUrl = Navigator.makeLandingParameter(eventLinkUrl);
                }
                Logger.i(PushPortalUtil.decodeString(""), new StringBuilder(JsInterface.decodeString("")).append(eventLinkUrl).toString());
                if (isNeedSentNetFunnel()){
                    Logger.d(PushPortalUtil.decodeString(""), new StringBuilder(JsInterface.decodeString("")).append(eventLinkUrl).toString());
                    Logger.v(PushPortalUtil.decodeString(""), new StringBuilder(JsInterface.decodeString("")).append(eventLinkUrl).toString());
                    enterNetfunnel(netfunnelActionID, eventLinkUrl);
                }else {
                    Logger.d(PushPortalUtil.decodeString(""), new StringBuilder(JsInterface.decodeString("")).append(eventLinkUrl).toString());
                    changeUrl(eventLinkUrl);
                }
                intentTemp.removeExtra(PushPortalUtil.decodeString(""));
                intentTemp.setData(null);
            }
            if (intentTemp.hasExtra(JsInterface.decodeString(""))) {
                String splashName = "";
                if (intentTemp.getBooleanExtra(PushPortalUtil.decodeString(""), false)) {
                    splashName = JsInterface.decodeString("");
                } else {
                    splashName = PushPortalUtil.decodeString("");
                }
                Logger.i(JsInterface.decodeString(""), new StringBuilder(PushPortalUtil.decodeString("")).append(splashName).toString());
                getSplashImage(this.context, splashName, false);
            } else {
                Logger.i(JsInterface.decodeString(""), PushPortalUtil.decodeString(""));
            }
        }
        showTutorialScreen(findViewById(R.id.viewTutorialAnchor), 89.0f, 14.0f);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                FragmentMain.this.showMainPopupView();
            }
        }, 500);
    }

    private void updateGnbBgHeight(ValueAnimator valueAnimator) {
        int animval = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        ViewGroup.LayoutParams layoutParams = this.viewGnbBgLayout.getLayoutParams();
        layoutParams.height = animval;
        this.viewGnbBgLayout.setLayoutParams(layoutParams);
    }

    private void launchInstalledApp(DialogInterface dialog, int which) {
        startActivity(getPackageManager().getLaunchIntentForPackage(JsInterface.decodeString("")));
    }

    private void animateGnbBgHeight(ValueAnimator valueAnimator) {
        int animval = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        ViewGroup.LayoutParams layoutParams = this.viewGnbBgLayout.getLayoutParams();
        layoutParams.height = animval;
        this.viewGnbBgLayout.setLayoutParams(layoutParams);
    }

    private void openStoreLink(DialogInterface dialog, int which) {
        startActivity(new Intent(JsInterface.decodeString(""), Uri.parse(PushPortalUtil.decodeString(""))));
    }

    public boolean registerPushDevice(RetrofitCallbackListener<ResultVO> listener) {
        return RetrofitUtil.fnCallBackPushDeviceRegistJP(this.context, listener);
    }
}
