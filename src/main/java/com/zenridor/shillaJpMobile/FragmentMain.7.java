package com.zenridor.shillaJpMobile;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.URLUtil;
import com.netfunnel.api.ContinueData;
import com.netfunnel.api.Netfunnel;
import com.shilla.dfs.ec.common.ECTracking;
import com.shilla.dfs.ec.common.NetfunnelDialog;
import com.shilla.dfs.ec.common.navigator.Navigator;
import com.shilla.dfs.ec.common.util.Logger;
import com.shilla.dfs.ec.common.util.handler.IOnHandlerMessage;
import com.shilla.dfs.ec.common.webview.ECWebViewClient;
import com.zenridor.shillaJpMobile.communication.util.JsInterface;
import com.zenridor.shillaJpMobile.push.PushPortalUtil;
import com.squareup.otto.Subscribe;

import java.text.DecimalFormat;

import app.support.DeviceUtils;
import app.support.NetworkUtil;
import ixnodex.osd.common.activity.NavigationManager;
import ixnodex.osd.common.view.BaseFragmentMain;
import ixnodex.osd.common.zxing.ec.CommunicationBetweenActivity;

public class FragmentMain extends BaseFragmentMain implements View.OnClickListener, CommunicationBetweenActivity.OnCustomStateListener, IOnHandlerMessage {

    // Set while a Netfunnel queue request is in progress
    private boolean categoryInitialized = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    public int getGnbLayoutId() {
        return R.id.viewGnbServiceLayout;
    }

    @Override
    public int getAppIconResource() {
        return R.drawable.small_icon;
    }

    @Override
    public int getAppTitleResource() {
        return R.string.app_name;
    }

    @Override
    public boolean isSingleInstanceMode() {
        return true;
    }

    @Override
    public long getSplashShowDuration() {
        return 2000L;
    }

    @Override
    public boolean isUnionPayInstalled(Context context){ return false; }
    @Override
    public int startUnionPayment(Context context, String tn, String mode){return 0;}
    @Override
    public void updateMainPopupRemainLabel(int remainMinute){}
    @Override
    public String getWeChatAppId(){ return "";}
    @Override
    public boolean onClickFnbProcess( int fnbMenuId ){return false;}

    private void loadActionPage(final String campaignCode, final int actionClickResId){
        final String destinationUrl;
        switch (actionClickResId){
            case R.id.action_special_order : {
                destinationUrl = String.format(getResources().getString(R.string.action_special_order), campaignCode);
            }

            break;

            case R.id.action_wish_list : {
                destinationUrl =  String.format(getResources().getString(R.string.action_wish_list), campaignCode);
            }

            break;

            default :{
              destinationUrl = "";
            }
        }

        Logger.i(PushPortalUtil.decode(""),  JsInterface.decode("")  + destinationUrl);
        loadLinkUrl(destinationUrl);
    }

    @Subscribe
    public void onWindowEvent(final String message){
        if(message.equals(PushPortalUtil.decode(""))
        || message.equals(JsInterface.decode("")) ){
          showHideWindowEvent( Boolean.parseBoolean(message) );
        }
        else if(message.equals( PushPortalUtil.decode("") )){
            CookieSyncManager.getInstance().sync();
            ecWebView.setWebViewClient(new ECWebViewClient(this.context, ecWebView, this));
            reloadWebView();
        }
    }

    public void enterNetfunnel(final String startUrl, final String redirectUrl) {
        updateSentNetFunnel();
        Logger.i(JsInterface.decode(""),  PushPortalUtil.decode("") + redirectUrl);
        if (categoryInitialized) {
            Logger.v(JsInterface.decode(""), PushPortalUtil.decode(""));
            return;
        }

        Logger.i(JsInterface.decode(""), PushPortalUtil.decode("") + startUrl);
        categoryInitialized = true;
        Netfunnel.BEGIN(JsInterface.decode(""), startUrl, NetfunnelDialog.Show(getActivity()), new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                final String defaultUrl = getApplicationMainPage();
                try {
                    final Netfunnel.EvnetCode netfunnelEvnetCode = Netfunnel.EvnetCode.toEnum(msg.what);
                    final Netfunnel netfunnel = (Netfunnel) msg.obj;

                    Logger.i(NetworkUtil.unscramble(""), DeviceUtils.decrypt("") + netfunnelEvnetCode);

                    if (netfunnelEvnetCode.isContinue()) { // 진행중
                        final ContinueData continueData = netfunnel.getContinueData();

                        if (netfunnelEvnetCode == Netfunnel.EvnetCode.ContinueInterval) {
                            Logger.d(NetworkUtil.unscramble(""), DeviceUtils.decrypt(""));
                        } else {
                            Logger.d(NetworkUtil.unscramble(""), NetworkUtil.unscramble("") + continueData.getCurrentWaitTimeSecond() + DeviceUtils.decrypt("") + continueData.getCurrentWaitPercent() + NetworkUtil.unscramble("") + continueData.getCurrentWaitCount() + DeviceUtils.decrypt(""));
                            setNetfunnelVisibility1(FragmentMain.this, View.VISIBLE);

                            DecimalFormat decFormat = new DecimalFormat(DeviceUtils.decrypt(""));
                            float waitTime = continueData.getCurrentWaitTimeSecond();
                            if (netfunnel.getProperty().getUiWaitTimeLimit() > 0) {
                                if (continueData.getCurrentWaitTimeSecond() > netfunnel.getProperty().getUiWaitTimeLimit())
                                    waitTime = netfunnel.getProperty().getUiWaitTimeLimit();
                            }
                            int second  = (int) Math.ceil(waitTime / 60.0f);

                            String nowTime;
                            if( second > 60 ){
                                nowTime = getString(R.string.netfunnel_many_text);
                            }else{
                                nowTime = decFormat.format(second);
                            }

                            setNetfunnelSecondText(FragmentMain.this, nowTime);

                            int waitCount = continueData.getCurrentWaitCount();
                            if (netfunnel.getProperty().getUiWaitCountLimit() > 0) {
                                if (continueData.getCurrentWaitCount() > netfunnel.getProperty().getUiWaitCountLimit())
                                    waitCount = netfunnel.getProperty().getUiWaitCountLimit();
                            }
                            if(waitCount > 2000){
                                nowTime = getString(R.string.netfunnel_many_person_text);
                            }else{
                                nowTime = decFormat.format(waitCount);
                            }
                            setNetfunnelCountText(FragmentMain.this, nowTime);

                            startNetfunnelProgress(FragmentMain.this, continueData.getCurrentWaitPercent());
                        }
                        return;
                    } else {
                        try {
                            NetfunnelDialog.Close();
                        } catch (Exception ex) {
                        }

                        if (netfunnelEvnetCode.isSuccess()) {
                            if (netfunnelEvnetCode == Netfunnel.EvnetCode.Success) { // 통과
                                Logger.i(NetworkUtil.unscramble(""), DeviceUtils.decrypt(""));
                            } else if (netfunnelEvnetCode == Netfunnel.EvnetCode.NotUsed) {
                                Logger.i(NetworkUtil.unscramble(""), DeviceUtils.decrypt(""));
                            } else if (netfunnelEvnetCode == Netfunnel.EvnetCode.Bypass) {
                                Logger.i(NetworkUtil.unscramble(""), DeviceUtils.decrypt(""));
                            } else if (netfunnelEvnetCode == Netfunnel.EvnetCode.ErrorBypass) {
                                Logger.i(NetworkUtil.unscramble(""), DeviceUtils.decrypt(""));
                            } else if (netfunnelEvnetCode == Netfunnel.EvnetCode.ExpressNumber) {
                                Logger.i(NetworkUtil.unscramble(""), DeviceUtils.decrypt(""));
                            } else {
                                Logger.i(NetworkUtil.unscramble(""), DeviceUtils.decrypt("") + netfunnelEvnetCode);
                            }
                        } else if (netfunnelEvnetCode.isBlocking()) {
                            if (netfunnelEvnetCode == Netfunnel.EvnetCode.Block) { // Block
                                Logger.i(NetworkUtil.unscramble(""), DeviceUtils.decrypt(""));
                            } else if (netfunnelEvnetCode == Netfunnel.EvnetCode.IpBlock) {
                                Logger.i(NetworkUtil.unscramble(""), DeviceUtils.decrypt(""));
                            } else {  // 기타 오류
                                Logger.i(NetworkUtil.unscramble(""), DeviceUtils.decrypt("") + netfunnelEvnetCode);
                            }
                        } else if (netfunnelEvnetCode.isStop()) {
                            Logger.i(NetworkUtil.unscramble(""), DeviceUtils.decrypt("") + netfunnelEvnetCode);
                        } else {
                            Logger.i(NetworkUtil.unscramble(""), DeviceUtils.decrypt("") + netfunnelEvnetCode);
                        }

                        setNetfunnelViewVisibility(FragmentMain.this, View.GONE);
                        hideSplashLayout2(FragmentMain.this, NetworkUtil.unscramble(""));

                        boolean useLanding = false;
                        String trackParameter = "";
                        Bundle argument = getArguments();
                        if (argument != null) {
                            useLanding = argument.getBoolean(DeviceUtils.decrypt(""), false);
                            trackParameter = argument.getString(ECTracking.TRACK_PARAMETER, "");
                        }

                        if (!"".equals(getFirstRedirectUrl6(FragmentMain.this))) {
                            Logger.d(NetworkUtil.unscramble(""), DeviceUtils.decrypt("") + getFirstRedirectUrl3(FragmentMain.this));
                            String url = getFirstRedirectUrl5(FragmentMain.this);
                            if (!TextUtils.isEmpty(trackParameter) && !url.contains(NetworkUtil.unscramble(""))) {
                                url = ECTracking.makeUrl(url, trackParameter);
                                Logger.d(ECTracking.LOG_TAG, DeviceUtils.decrypt("") + url);
                            }
                            if (useLanding) {
                                url = Navigator.makeLandingParameter(url);
                                Logger.d(NetworkUtil.unscramble(""), DeviceUtils.decrypt("") + url);
                            }
                            if(url.contains(NetworkUtil.unscramble(""))){
                                NavigationManager.quickMenuComm( getAppContext3(FragmentMain.this), url);
                                changeUrl(defaultUrl);
                            } else {
                                changeUrl(url);
                            }
                        } else {
                            Logger.d(DeviceUtils.decrypt(""), NetworkUtil.unscramble("") + redirectUrl);
                            boolean useMainPage = redirectUrl.startsWith(DeviceUtils.decrypt(""));
                            String url = useMainPage ? defaultUrl : redirectUrl;

                            if (!TextUtils.isEmpty(trackParameter) && !url.contains(NetworkUtil.unscramble(""))) {
                                url = ECTracking.makeUrl(url, trackParameter);
                                Logger.d(ECTracking.LOG_TAG, DeviceUtils.decrypt("") + url);
                            }
                            if (useLanding) {
                                url = Navigator.makeLandingParameter(url);
                                Logger.d(NetworkUtil.unscramble(""), DeviceUtils.decrypt("") + url);
                            }
                            if (getLaunchIntent2(FragmentMain.this) != null && getLaunchIntent4(FragmentMain.this).hasExtra(NetworkUtil.unscramble(""))) {
                                Logger.d(DeviceUtils.decrypt(""), NetworkUtil.unscramble(""));
                                final String targetUrl = url;
                                Handler mHandler = new Handler();
                                mHandler.postDelayed(() -> {
                                    changeUrl( targetUrl);
                                    updateStatusText(FragmentMain.this, redirectUrl);
                                }, 1500L);
                            } else {
                                if (URLUtil.isNetworkUrl(url)) {
                                    changeUrl(url);
                                }
                                updateStatusText(FragmentMain.this, redirectUrl);
                            }
                        }
                    }
                    Netfunnel.END();
                    setCategoryInitialized(FragmentMain.this, false);
                } catch (Exception e) {
                    Logger.e(DeviceUtils.decrypt(""), NetworkUtil.unscramble("") + e.getMessage());
                    setNetfunnelVisibility2(FragmentMain.this, View.GONE);
                    hideSplashLayoutDelayed(FragmentMain.this, DeviceUtils.decrypt(""));

                    //앱 내부에서 에러 발생 시
                    if (!"".equals(getFirstRedirectUrl1(FragmentMain.this))) {
                        if (getFirstRedirectUrl7(FragmentMain.this).contains(NetworkUtil.unscramble(""))) {
                            NavigationManager.quickMenuComm( getAppContext2(FragmentMain.this), getFirstRedirectUrl2(FragmentMain.this));
                            changeUrl(defaultUrl);
                        } else {
                            changeUrl(getFirstRedirectUrl4(FragmentMain.this));
                        }
                    }
                    else{
                        String url = redirectUrl;
                        boolean useMainPage = redirectUrl.toLowerCase().startsWith(DeviceUtils.decrypt(""));
                        if (useMainPage) {
                            url = defaultUrl; // 메인
                        }
                        if (getLaunchIntent1(FragmentMain.this) != null && getLaunchIntent3(FragmentMain.this).hasExtra(NetworkUtil.unscramble(""))) {

                            final String targetUrl = url;
                            Handler mHandler = new Handler();
                            mHandler.postDelayed(() -> {
                                changeUrl(targetUrl);
                                updateStatusText( FragmentMain.this, redirectUrl);
                            }, 1500L);
                        } else {
                            changeUrl(url);
                            updateStatusText(FragmentMain.this, redirectUrl);
                        }
                    }
                }
            }
        });
    }

    private static void onViewClick(View paramView) {

    }

    private static void onDialogDismiss(DialogInterface dialogInterface, int id) {

    }

    private static void onDialogConfirm(DialogInterface paramDialogInterface, int id) {
    }

}
