package com.zenridor.shillaJpMobile;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieSyncManager;
import com.google.firebase.messaging.FirebaseMessaging;
import com.shilla.dfs.ec.common.ECConstants;
import com.shilla.dfs.ec.common.ECPreferences;
import com.shilla.dfs.ec.common.data.GnbMenuItem;
import com.shilla.dfs.ec.common.util.ECCommDialog;
import com.shilla.dfs.ec.common.util.Logger;
import com.shilla.dfs.ec.common.util.SPUtil;
import com.shilla.dfs.ec.common.util.handler.IOnHandlerMessage;
import com.zenridor.shillaJpMobile.communication.util.JsInterface;
import com.zenridor.shillaJpMobile.push.PushPortalUtil;
import com.zenridor.shillaJpMobile.push.apppushsetting.SRewardsPushSetting;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import ixnodex.common.retrofit.RetrofitUtil;
import ixnodex.common.retrofit.vo.ResultVO;
import ixnodex.common.retrofit.vo.RetrofitCallbackListener;
import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.activity.NavigationManager;
import ixnodex.osd.common.view.BaseFragmentMain;
import ixnodex.osd.common.zxing.ec.CommunicationBetweenActivity;

/**
 * @description : 메인 Activity 및 메인웹뷰 처리.
 */

public class FragmentMain extends BaseFragmentMain implements View.OnClickListener, CommunicationBetweenActivity.OnCustomStateListener, IOnHandlerMessage {

    /**
     * call from system
     */
    @Override
    public void onLayoutResume() {
        super.onLayoutResume();

        if (getActivity() == null) {
            return;
        }
        CookieSyncManager.getInstance().startSync();

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String externalUrl = intent.getStringExtra(JsInterface.decode(""));
                Uri uriData = intent.getData();
                String fromKey = intent.getStringExtra(PushPortalUtil.decode(""));
                Logger.d(JsInterface.decode(""), PushPortalUtil.decode("") + intent.getExtras() + JsInterface.decode("") + externalUrl + PushPortalUtil.decode("") + uriData + JsInterface.decode("") + fromKey);
                Bundle pushBundle = intent.getBundleExtra(PushPortalUtil.decode(""));
                if (pushBundle != null) {
                    isInitMainPage = false;
                    String url = getBaseUrl();
                    String tempUrl = pushBundle.getString(JsInterface.decode(""), url);
                    if (!TextUtils.isEmpty(tempUrl)) {
                        url = tempUrl;
                    }

                    DebugLog.d(PushPortalUtil.decode("") + url);
                    DebugLog.d(JsInterface.decode("") + pushBundle.toString());
                    if (url.toLowerCase().startsWith(PushPortalUtil.decode("")) || url.toLowerCase().startsWith(JsInterface.decode(""))) {
                        NavigationManager.quickMenuComm(context, url);
                        intent.removeExtra(PushPortalUtil.decode(""));
                    } else {
                        stopWebLoading();
                        enterNetfunnel(netfunnelActionPush, url);
                    }

                    //재호출시 intent 의 data를 초기화한다.
                    intent.setData(null);
                }

                if (externalUrl != null) {
                    isInitMainPage = false;
                    String externaluri = intent.getStringExtra(JsInterface.decode(""));
                    if (externaluri != null) {

                        String tempUrl = "";
                        if (!TextUtils.isEmpty(externaluri)) {
                            tempUrl = externaluri.substring(externaluri.indexOf(PushPortalUtil.decode("")));
                        } else {
                            tempUrl = JsInterface.decode("");
                        }

                        if (tempUrl.toLowerCase().startsWith(PushPortalUtil.decode("")) || tempUrl.toLowerCase().startsWith(JsInterface.decode(""))) {
                            NavigationManager.quickMenuComm(context, tempUrl);
                        }else{
                            stopWebLoading();
                            enterNetfunnel(netfunnelActionPush,externaluri);
                        }

                        intent.setData(null);

                    }
                } else if (fromKey != null) {
                    String baseUrl = getBaseUrl();
                    String changedUrl = "";

                    if (PushPortalUtil.decode("").equals(fromKey)) {
                        changedUrl = baseUrl + JsInterface.decode("");
                    } else if (PushPortalUtil.decode("").equals(fromKey)) {
                        changedUrl = baseUrl + JsInterface.decode("");
                    }

                    Logger.d(PushPortalUtil.decode(""), JsInterface.decode("") + changedUrl);
                    changeUrl(changedUrl);

                    //재호출시 intent 의 data를 초기화한다.
                    intent.setData(null);
                    hideSplashLayout();
                }
                checkIntentUriData(intent);
            }
        }
    }

    @Override
    public void onRefreshComplete(String url) {

        resetCategoryWebView();
        if (ecWebView.getProgress() == 100) {
            isTabMoving = false;
            isTabBottom = false;
            try {
                List<GnbMenuItem> gnbMenuItems = getGnbMenuItemList();
                if (gnbMenuItems == null || gnbMenuItems.size() <= 0) {
                    return;
                }
                Uri uriFull = Uri.parse(url);
                String uri = uriFull.getPathSegments().toString().replace(PushPortalUtil.decode(""), JsInterface.decode(""));
                if (uri.contains(PushPortalUtil.decode(""))) {
                    uri = uri.substring(0, uri.indexOf(JsInterface.decode("")));
                }

                int nextPos = -1;
                if (!uri.contains(PushPortalUtil.decode(""))) {
                    DebugLog.d(JsInterface.decode("") + uri);
                    if (PushPortalUtil.decode("").equals(uri)) {
                        uri = JsInterface.decode("");
                    }

                    for (final GnbMenuItem gnbMenuItem : gnbMenuItems) {
                        String link = gnbMenuItem.getLink();

                        Uri uriLink = Uri.parse(link);
                        if (uri.equals(uriLink.getPathSegments().toString())) {
                            nextPos = gnbMenuItem.getPosition();
                            break;
                        }
                    }
                    if (getCurrentGnbPosition() != nextPos) {
                        changeGnbMenu(nextPos);
                    }


                }
            } catch (Exception e) {
                Logger.e(PushPortalUtil.decode(""), e.getMessage());
            }
        }
    }

    /**
     * Activity 계열 생명주기.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStartAction() {
        super.onStartAction();

        String url = getApplicationMainPage();
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            String fromKey = intent.getStringExtra(PushPortalUtil.decode(""));
            Bundle pushBundle = intent.getBundleExtra(JsInterface.decode(""));
            if (pushBundle != null) {
                String pushName = pushBundle.getString(PushPortalUtil.decode(""), JsInterface.decode(""));
                String pushURL = pushBundle.getString(PushPortalUtil.decode(""), url);

                if (!TextUtils.isEmpty(pushURL)) {
                    url = pushURL;
                }

                if (pushName.equalsIgnoreCase(JsInterface.decode(""))) {
                    DebugLog.d(PushPortalUtil.decode(""));
                } else {
                    enterNetfunnel(netfunnelActionID, url);
                }
            } else if (fromKey != null) {
                String tempUrl = intent.getStringExtra(JsInterface.decode(""));
                if (!TextUtils.isEmpty(tempUrl)) {
                    url = tempUrl;
                }
                DebugLog.d(PushPortalUtil.decode("") + url);
                enterNetfunnel(netfunnelActionID, url);
            } else {
                if (intent.hasExtra(JsInterface.decode(""))) {
                    showTutorialScreen(findViewById(R.id.viewTutorialAnchor), 89, 14);
                    enterNetfunnel(netfunnelActionID, intent.getStringExtra(PushPortalUtil.decode("")));
                    intent.removeExtra(JsInterface.decode(""));
                    intent.setData(null);
                } else {
                    Logger.i(PushPortalUtil.decode(""), JsInterface.decode(""));
                }
            }

        } else {
            DebugLog.d(PushPortalUtil.decode(""));

            enterNetfunnel(netfunnelActionID, url);

        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void searchDetail(String url) {
        String stateCode = Uri.parse(url).getQueryParameter(PushPortalUtil.decode(""));
        if (stateCode.equals(JsInterface.decode(""))) {
            hideFloatingButton();
            hideBottomMenu();
        } else if (stateCode.equals(PushPortalUtil.decode(""))) {
            setFloatingMenuVisible();
            setVisibility(viewFnbLayout, View.VISIBLE);
            setVisibility(viewFnbBgLayout, View.VISIBLE);
        }
    }

    @Override
    public void sendDeviceInfo() {
        if (context != null) {
            String storedToken = ECPreferences.getValue(context, JsInterface.decode(""), "");
            if (TextUtils.isEmpty(storedToken)) {
                FirebaseMessaging.getInstance().getToken()
                        .addOnCompleteListener(task -> onRegistrationComplete(task));
            } else {
                sendRegistrationToServer(context, storedToken, PushPortalUtil.decode(""));
            }
        }
    }

    /**
     * 앱에서 로그인을 시킨경우 연동처리를 하기 위하여
     * 사용된다.
     */
    @Override
    public void setBottomTabbarLogin() {
        setUserLoginStatus(true);
        reloadCategoryWebView();

        final String uid = SPUtil.getSharedPreference(context, JsInterface.decode(""), PushPortalUtil.decode(""));
        final boolean isSendedUid = SPUtil.getBooleanSharedPreference(context, JsInterface.decode(""), false);
        DebugLog.pd(PushPortalUtil.decode("") + uid);
        if (TextUtils.isEmpty(uid) || JsInterface.decode("").equals(uid) || isSendedUid) {
            DebugLog.pd(PushPortalUtil.decode(""));
            return;
        }

        if (registerPushDevice(new RetrofitCallbackListener<ResultVO>() {
            @Override
            public void onResponse(Call<ResultVO> call, Response<ResultVO> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        ResultVO result = response.body();
                        if (RetrofitUtil.isResultSuccess(result.getResultCode())) {
                            RetrofitUtil.pushRegistId(FragmentMain.getPushRegistContext(FragmentMain.this), uid, FragmentMain.getPushAppId(FragmentMain.this));
                        }
                    }
                }
            }

            @Override
            public void onfail(Call<ResultVO> call, Throwable t) {
            }
        })) {
            RetrofitUtil.pushRegistId(context, uid, pushAppID);
        }
    }

    /**
     * 플로팅 메뉴를 설정한다.
     */
    @Override
    public void setFloatingMenuVisible() {
        final String url = getCurrentLoadingUrl();
        Uri ot = null;
        if (!TextUtils.isEmpty(url)) {
            ot = Uri.parse(url);
        }

        /**
         * 플로팅팝업
         */
        if (!isVisibleSettingPushLayout() && !isVisibleSettingAppMainLayout() && !isVisiblePrivatePushLayout() && !isVisibleSettingLicenseLayout()
                && !(mCurrentUrl.toLowerCase().contains(PushPortalUtil.decode("")) || mCurrentUrl.toLowerCase().contains(JsInterface.decode("")) || mCurrentUrl.toLowerCase().contains(PushPortalUtil.decode(""))
                || mCurrentUrl.toLowerCase().contains(JsInterface.decode("")) || mCurrentUrl.toLowerCase().contains(PushPortalUtil.decode(""))
                || (mCurrentUrl.toLowerCase().contains(JsInterface.decode("")) && ot != null && TextUtils.isEmpty(ot.getQueryParameter(PushPortalUtil.decode(""))))
                || mCurrentUrl.toLowerCase().startsWith(JsInterface.decode(""))
                || mCurrentUrl.toLowerCase().contains(PushPortalUtil.decode(""))
                )
                && !isShowLayerPopup
                && (url.contains(ECConstants.SHILLA_DOMAIN) || url.contains(JsInterface.decode("")))) {
            if (mainPopupResource != null && JsInterface.decode("").equalsIgnoreCase(mainPopupResource.getUseYn()) && !isVisibleFloatingGoTop() && ecWebView.getScrollY() <= 1) {
                if (!mCurrentUrl.toLowerCase().contains(PushPortalUtil.decode(""))) {
                    setVisibilityFloatingShowPopup(View.VISIBLE);
                } else {
                    setVisibilityFloatingShowPopup(View.GONE);
                }
            } else {
                setVisibilityFloatingShowPopup(View.GONE);
            }
        } else {
            if (mainPopupResource != null && PushPortalUtil.decode("").equalsIgnoreCase(mainPopupResource.getUseYn())) {
                setVisibilityFloatingShowPopup(View.GONE);
            }
        }

        if (isVisibleSettingPushLayout() || isVisibleSettingAppMainLayout() || isVisiblePrivatePushLayout() || isVisibleSettingLicenseLayout()
                || mCurrentUrl.toLowerCase().contains(JsInterface.decode("")) || mCurrentUrl.toLowerCase().contains(PushPortalUtil.decode(""))
                || mCurrentUrl.toLowerCase().contains(JsInterface.decode(""))
                || (mCurrentUrl.toLowerCase().contains(PushPortalUtil.decode("")) && ot != null && TextUtils.isEmpty(ot.getQueryParameter(JsInterface.decode(""))))
                || mCurrentUrl.toLowerCase().startsWith(PushPortalUtil.decode(""))
                || mCurrentUrl.toLowerCase().contains(JsInterface.decode(""))
                || mCurrentUrl.toLowerCase().contains(PushPortalUtil.decode(""))
                || mCurrentUrl.contains(JsInterface.decode("")) || mCurrentUrl.contains(PushPortalUtil.decode("")) || mCurrentUrl.contains(JsInterface.decode("")) || ecWebView.getScrollY() <= 1 || isShowLayerPopup) {
            setVisibilityFloatingGoTop(View.GONE);
        } else {
            if (mCurrentUrl.contains(PushPortalUtil.decode(""))) {
                setVisibilityFloatingGoTop(View.GONE);
            } else {
                setVisibilityFloatingGoTop(View.VISIBLE);
            }
        }
        if (isNavVisible && isNaviLocked) {
            setFloatingMenuPadding(paddingLeftFloatingMenu, 0, paddingLeftFloatingMenu, paddingBottomFloatingMenu + viewFnbBgLayout.getHeight());
        } else {
            int padding = 0;
            if (isNavVisible) {
                padding = viewFnbLayout.getHeight();
            }
            setFloatingMenuPadding(paddingLeftFloatingMenu, 0, paddingLeftFloatingMenu, paddingBottomFloatingMenu + padding);
        }

        if (mCurrentUrl.contains(JsInterface.decode(""))) {
            setOffsetSwipeRefreshLayout(100, 250);
        } else if (mCurrentUrl.contains(ECConstants.SHILLA_DOMAIN)) {
            setOffsetSwipeRefreshLayout(-160, 50);
        }
    }

    /**
     * 종합설정화면을 보여준다
     *
     * @param isShow :true : 보여주기, false : 안보여주기
     */
    @Override
    public void showAppSettingView(boolean isShow, boolean isUserLoggedAlready) {
        if (isShow) {
            hideCategory();
            if (RetrofitUtil.fnCallBackPushDeviceRegistJP(context, new RetrofitCallbackListener<ResultVO>() {
                @Override
                public void onResponse(Call<ResultVO> call, Response<ResultVO> response) {
                    if (response.isSuccessful() && response.body() != null
                            && RetrofitUtil.isResultSuccess(response.body().getResultCode())) {
                        PushPortalUtil.startActivity(FragmentMain.getPushSettingContext(FragmentMain.this), SRewardsPushSetting.class);
                        return;
                    }
                    ECCommDialog.failAPIDialog(FragmentMain.getResponseFailContext(FragmentMain.this), FragmentMain.this.getAppIconResource());
                }

                @Override
                public void onfail(Call<ResultVO> call, Throwable t) {
                    ECCommDialog.failAPIDialog(FragmentMain.getRequestFailContext(FragmentMain.this), FragmentMain.this.getAppIconResource());
                }
            })) {
                PushPortalUtil.startActivity(context, SRewardsPushSetting.class);
            }
        }
    }
    /**
     * 푸시 설정화면을 보여준다
     *
     * @param isShow :true : 보여주기, false : 안보여주기
     */

    @Override
    public  void  showPushSettingView(boolean isShow) {
        if (!isShow) {
            return;
        }
        requestPermissions();
    }


}
