package com.zenridor.shillaJpMobile;
import android.animation.ValueAnimator;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.tasks.Task;
import com.netfunnel.api.Property;
import com.shilla.dfs.ec.common.BusProvider;
import com.shilla.dfs.ec.common.ECUtil;
import com.shilla.dfs.ec.common.data.GnbMenuItem;
import com.shilla.dfs.ec.common.fab.FloatingActionMenu;
import com.shilla.dfs.ec.common.util.DateUtil;
import com.shilla.dfs.ec.common.util.Logger;
import com.shilla.dfs.ec.common.util.handler.IOnHandlerMessage;
import com.shilla.dfs.ec.common.webview.ECWebView;
import com.zenridor.shillaJpMobile.communication.util.JsInterface;
import com.zenridor.shillaJpMobile.push.PushPortalUtil;
import com.zenridor.shillaJpMobile.widget.WidgetProviderExtension;
import com.zenridor.shillaJpMobile.widget.WidgetProviderSearchBar;
import com.zenridor.shillaJpMobile.widget.WidgetProviderSearchBarTrans;
import java.util.List;
import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.activity.OApplication;
import ixnodex.osd.common.view.BaseFragmentMain;
import ixnodex.osd.common.zxing.ec.CommunicationBetweenActivity;

public class FragmentMain extends BaseFragmentMain implements IOnHandlerMessage, CommunicationBetweenActivity.OnCustomStateListener, View.OnClickListener {

    // loading dialog
    private LoadingDialog loadingDialog = null;
    private final ECWebView.IScrollChangedCallback scrollCallback;

    public static void applyFloatingMenuPadding(FragmentMain main, int left, int top, int right, int bottom) {
        main.setFloatingMenuPadding(left, top, right, bottom);
    }

    public static void updateFloatingMenuPadding(FragmentMain main, int left, int top, int right, int bottom) {
        main.setFloatingMenuPadding(left, top, right, bottom);
    }

    public static void hideSplashLayout(FragmentMain main, String s) {
        main.runHideSplashLayout(s);
    }

    public static boolean assignTabBottom(FragmentMain main, boolean isTabBottom) {
        main.isTabBottom = isTabBottom;
        return isTabBottom;
    }

    private void initViews() {
        // SPLASH POPUP
        initSplashPopup(findViewById(R.id.viewSplashPopup));
        // GOGATE
        checkGoGateScreen();
        // loading dialog
        loadingDialog = new LoadingDialog(context, 0);
        // 딥링크 설정
        checkParamScheme(getIntent());
        // COOKIE SYNC
        CookieSyncManager.createInstance(context);
        // GNB
        initGnbBar();
        // FNB
        initFnbBar();
        // MAIN
        initMainViews();
        // Category
        initCategoryMenu();
        // Start Communication between Activities.
        registerCommunicationListener();
        // Widget 갱신 요청
        updateSearchWidgets();
        onStartAction();
        // Bus 등록
        BusProvider.getInstance().register(this);
    }

    public static void changeNetfunnelViewVisibility(FragmentMain main, int visibility) {
        main.setVisibilityNetfunnelView(visibility);
    }

    public static void changeNetfunnelCountText(FragmentMain main, String s) {
        main.setTextNetfunnelCount(s);
    }

    public static void callHandleString(FragmentMain main, String s) {
        main.handleString(s);
    }

    public static boolean getTabMoving(FragmentMain main) {
        return main.isTabMoving;
    }

    private void initFnbBar() {
        initFnbView(viewFnbLayout = (LinearLayout)findViewById(R.id.viewFnbLayout));
        viewFnbBgLayout = findViewById(R.id.viewFnbBgLayout);
        updateFnbImage(0, R.drawable.fnb_image_0);
        updateFnbLabel(0, getString(R.string.ec_bottom_btn01));
        updateFnbImage(1, R.drawable.fnb_image_1);
        updateFnbLabel(1, getString(R.string.ec_bottom_btn02));
        updateFnbImage(2, R.drawable.fnb_image_2);
        updateFnbLabel(2, getString(R.string.ec_bottom_btn03));
        updateFnbImage(3, R.drawable.fnb_image_3);
        updateFnbLabel(3, getString(R.string.ec_bottom_btn04));
        updateFnbImage(4, R.drawable.fnb_image_4);
        updateFnbLabel(4, getString(R.string.ec_bottom_btn05));
    }

    public static void changeFloatingMenuPadding(FragmentMain main, int left, int top, int right, int bottom) {
        main.setFloatingMenuPadding(left, top, right, bottom);
    }

    public static void enableSwipeRefreshLayout(FragmentMain main, boolean enabled) {
        main.setEnabledSwipeRefreshLayout(enabled);
    }

    public static boolean checkSearchViewVisible(FragmentMain main) {
        return main.isVisibleSearchView();
    }

    public static boolean assignGnbVisible(FragmentMain main, boolean isGnbVisible) {
        main.isGnbVisible = isGnbVisible;
        return isGnbVisible;
    }

    public static void requestHideSplashLayout(FragmentMain main, String s) {
        main.runHideSplashLayout(s);
    }

    public static boolean getNaviLocked(FragmentMain main) {
        return main.isNaviLocked;
    }

    public static boolean assignTabMoving(FragmentMain main, boolean isTabMoving) {
        main.isTabMoving = isTabMoving;
        return isTabMoving;
    }

    private void initMainViews() {
        // BodyContent
        viewBodyContent = (RelativeLayout)findViewById(R.id.viewBodyContent);

        // SPLASH ( CONTENTS )
        initSplashView((RelativeLayout)findViewById(R.id.viewSplashContent));
        initSplashControlView((ImageView)findViewById(R.id.imgSplashLogo), (ImageView)findViewById(R.id.imgSplashText));

        // SEARCH
        initSearchView((LinearLayout)findViewById(R.id.viewSearchFnbLayout));
        hideSearchVoiceButton();
        setSearchCancelLabel(getString(R.string.widget_cancel));

        // ECWebView
        ecWebView = (ECWebView)findViewById(R.id.webView);
        ecWebView.setECBaseControl(this);
        ecWebView.setWebView(getAppIconResource(), getAppTitleResource());
        ecWebView.setOnScrollChangedCallback(scrollCallback);
        ecWebView.setGestureDetector(new GestureDetector(context, new ECWebViewGestureDetector()));
        final String defaultUserAgent = ecWebView.getSettings().getUserAgentString();
        ecWebView.getSettings().setUserAgentString(defaultUserAgent + defaultUserAgentString); //User-Agent 추가
        setVisibility(ecWebView, View.VISIBLE);
        initSearchKeypadVisibility();

        // SWIPE REFRESH LAYOUT
        initSwipeRefreshLayout((SwipeRefreshLayout)findViewById(R.id.viewSwipeRefreshLayout), () -> reloadCurrentPage());
        // consulting talk
        initConsultingTalkLayout((RelativeLayout)findViewById(R.id.viewConsultingTalkLayout));
        initConsultingTalkWebView((ECWebView)findViewById(R.id.webViewConsultingTalk), this);
        setConsultingTalkWebView(ecWebView);

        // FLOATING ( MAIN POPUP LAYOUT )
        viewMainPopupLayout = (RelativeLayout) findViewById(R.id.viewMainPopupLayout);
        viewMainPopupContent = (LinearLayout) findViewById(R.id.viewMainPopupContent);
        initFloatingMenuDimming(findViewById(R.id.viewFloatingMenuDimming));
        // FLOATING ( MENU )
        initFloatingMenuClose((FloatingActionMenu) findViewById(R.id.btnFloatingMenuClose));
        setClickListener(findViewById(R.id.btnFloatingMenu1), this);
        setClickListener(findViewById(R.id.btnFloatingMenu2), this);
        setClickListener(findViewById(R.id.btnFloatingMenu3), this);
        setClickListener(findViewById(R.id.btnFloatingMenu4), this);
        setClickListener(findViewById(R.id.btnFloatingMenu5), this);

        // FLOATING ( SHOW MAIN POPUP )
        initFloatingShowPopup((FloatingActionMenu) findViewById(R.id.btnFloatingShowPopup));
        // FLOATING ( TOP MOVE )
        initFloatingGoTop((FloatingActionMenu) findViewById(R.id.btnFloatingGoTop));

        // FLOATING LAYOUT PADDING
        paddingLeftFloatingMenu = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        paddingBottomFloatingMenu = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());

        // CONTENTS SHOW / HIDE
        setContentsVisibility(getIntent());

        // SETTING LAYOUT ( PUSH )
        initSettingPushLayout((RelativeLayout) findViewById(R.id.viewSettingPushLayout));
        setClickListener(findViewById(R.id.push_settiing_navi_back_imagebutton), this);
        setClickListener((ImageView) findViewById(R.id.push_settiing_push_onoff_imagebutton), this);
        setClickListener(findViewById(R.id.push_setting_go_app_setting_btn), this);

        // SETTING LAYOUT ( APP SETTING MAIN )
        initSettingAppMainLayout((RelativeLayout) findViewById(R.id.viewSettingAppMainLayout));
        setClickListener(findViewById(R.id.app_settiing_navi_back_imagebutton), this);
        setClickListener(findViewById(R.id.appSettingLoginOutTxt), this);
        setClickListener((ImageView) findViewById(R.id.app_settiing_push_onoff_imagebutton), this);
        setClickListener(findViewById(R.id.app_setting_go_app_setting_btn), this);
        TextView appSettingPrivateTimeTxt = (TextView) findViewById(R.id.appSettingPrivateTimeTxt);
        setClickListener(appSettingPrivateTimeTxt, this);
        initSettingAppMainTimeView(appSettingPrivateTimeTxt);
        setClickListener(findViewById(R.id.appSettingGoUpdate), this);

        // SETTING LAYOUT ( PRIVACY SETTING )
        initSettingPrivateLayout((RelativeLayout)findViewById(R.id.viewSettingPrivateLayout));
        setClickListener(findViewById(R.id.private_settiing_navi_back_imagebutton), this);
        initSettingPrivatePushOnOff((ImageView) findViewById(R.id.private_settiing_push_onoff_imagebutton), this);

        // SETTING LAYOUT ( LICENSE )
        initSettingLicenseLayout((RelativeLayout) findViewById(R.id.viewSettingLicenseLayout), (TextView)findViewById(R.id.appSettingLicenseTxt));
        setClickListener(findViewById(R.id.license_settiing_navi_back_imagebutton), this);

        // SETTING LAYOUT ( PROMOTION )
        initSettingPromotionLayout((RelativeLayout) findViewById(R.id.viewPromotionLayout));

        // SETTING LAYOUT ( EVENT LIST )
        initSettingEventList((RelativeLayout) findViewById(R.id.viewEventListLayer), (RecyclerView) findViewById(R.id.lstEventItemView));

        // NetFunnel SETTING
        Property property = Property.getDefaultInstance();
        property.setProtocol(PushPortalUtil.decode(""));
        property.setHost(JsInterface.decode(""));
        property.setPort(80);
        property.setTimeout(2);
        property.setRetry(0);

        initNetfunnelView((RelativeLayout) findViewById(R.id.viewNetfunnelLayout), v -> onViewClick(v));
        initNetfunnelTextView((TextView) findViewById(R.id.txtNetfunnelWaitCount), (TextView) findViewById(R.id.txtNetfunnelWaitSecond));
        initNetfunnelProgressBar((ProgressBar) findViewById(R.id.viewNetfunnelProgressBar));

        //trans point
        ImageView imgNetfunnelTransLogo = (ImageView) findViewById(R.id.imgNetfunnelTransLogo);
        TextView txtNetfunnelTransPoint =  (TextView) findViewById(R.id.txtNetfunnelTransPoint);
        // 트랜스 포인트 사용 기간과 국가에 따라 로고 또는 포인트 표시
        boolean transPointEnabled = DateUtil.isTransPointEnabled();
        if(!ECUtil.isJp(context) && transPointEnabled) {
            setVisibility(imgNetfunnelTransLogo, View.GONE);
            setVisibility(txtNetfunnelTransPoint, View.VISIBLE);
        }else {
            setVisibility(imgNetfunnelTransLogo, View.VISIBLE);
            setVisibility(txtNetfunnelTransPoint, View.GONE);
        }

        // TUTORIAL
        tutorialLayout = findViewById(R.id.viewTutorialContent);
        setTextValue((TextView)findViewById(R.id.txtTutorialContent), R.string.tutorial_screen_notice_message);
    }

    public static void toggleSwipeRefreshLayout(FragmentMain main, boolean enabled) {
        main.setEnabledSwipeRefreshLayout(enabled);
    }

    public static boolean storeTabMoving(FragmentMain main, boolean isTabMoving) {
        main.isTabMoving = isTabMoving;
        return isTabMoving;
    }

    private void initGnbBar() {
        initGnbView(viewGnbLayout = (LinearLayout)findViewById(R.id.viewGnbLayout));
        setGnbSearchDefaultLabel(getString(R.string.gnb_menu_search_label));
        viewGnbBgLayout = findViewById(R.id.viewGnbBgLayout);
        initGnbDimmingView(findViewById(R.id.viewGnbDimming));
        List<GnbMenuItem> gnbMenuList = OApplication.getInstance().getGnbMenuList();
        // 메뉴 목록이 비어 있으면 기본 메뉴 구성
        if (gnbMenuList.size() == 0) {
            String baseUrl = getBaseUrl();
            gnbMenuList.add(new GnbMenuItem(gnbMenuList.size(), getString(R.string.sdb_hotsale), baseUrl + JsInterface.decode("")));
            gnbMenuList.add(new GnbMenuItem(gnbMenuList.size(), getString(R.string.sdb_bestshop), baseUrl + PushPortalUtil.decode("")));
            gnbMenuList.add(new GnbMenuItem(gnbMenuList.size(), getString(R.string.sdb_event), baseUrl + JsInterface.decode("")));
            gnbMenuList.add(new GnbMenuItem(gnbMenuList.size(), getString(R.string.sdb_promotion), baseUrl + PushPortalUtil.decode("")));
            gnbMenuList.add(new GnbMenuItem(gnbMenuList.size(), getString(R.string.sdb_new), baseUrl + JsInterface.decode("")));
            gnbMenuList.add(new GnbMenuItem(gnbMenuList.size(), getString(R.string.sdb_fastshop), baseUrl + PushPortalUtil.decode("")));
        }
        setGnbMenuItemList(gnbMenuList);
    }

    public static boolean readNaviLocked(FragmentMain main) {
        return main.isNaviLocked;
    }

    private void registerCommunicationListener() {
        CommunicationBetweenActivity.getInstance().setListener(this);
    }

    public static boolean storeGnbVisible(FragmentMain main, boolean isGnbVisible) {
        main.isGnbVisible = isGnbVisible;
        return isGnbVisible;
    }

    // GNB 배경 높이를 애니메이션 값으로 갱신
    private void updateGnbBgHeight(ValueAnimator animator) {
        int height = (Integer) animator.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = viewGnbBgLayout.getLayoutParams();
        layoutParams.height = height;
        viewGnbBgLayout.setLayoutParams(layoutParams);
    }

    private void onPushTokenComplete(Task task) {
        if (!task.isSuccessful()) {
            DebugLog.pd(JsInterface.decode(""));
            return;
        }
        String token = (String) task.getResult();
        DebugLog.pd(PushPortalUtil.decode("") + token + JsInterface.decode(""));
        sendRegistrationToServer(context, token, PushPortalUtil.decode(""));
    }

    private void loadActionLink(String value, int actionId) {
        String linkUrl;
        if (actionId == R.id.action_restock_alert) {
            linkUrl = String.format(getResources().getString(R.string.action_restock_alert), value);
        } else if (actionId == R.id.action_wish_list) {
            linkUrl = String.format(getResources().getString(R.string.action_wish_list), value);
        } else {
            linkUrl = "";
        }
        Logger.i(PushPortalUtil.decode(""), JsInterface.decode("") + linkUrl);
        loadLinkUrl(linkUrl);
    }

    // 설치된 검색 위젯들에 갱신 요청
    private void updateSearchWidgets() {
        try {
            Intent searchBarIntent = new Intent(context, WidgetProviderSearchBar.class);
            searchBarIntent.setAction(PushPortalUtil.decode(""));
            int[] searchBarIds = AppWidgetManager.getInstance(getApplication())
                    .getAppWidgetIds(new ComponentName(context, WidgetProviderSearchBar.class));
            searchBarIntent.putExtra(JsInterface.decode(""), searchBarIds);
            sendBroadcast(searchBarIntent);

            Intent searchBarTransIntent = new Intent(context, WidgetProviderSearchBarTrans.class);
            searchBarTransIntent.setAction(PushPortalUtil.decode(""));
            int[] searchBarTransIds = AppWidgetManager.getInstance(getApplication())
                    .getAppWidgetIds(new ComponentName(context, WidgetProviderSearchBarTrans.class));
            searchBarTransIntent.putExtra(JsInterface.decode(""), searchBarTransIds);
            sendBroadcast(searchBarTransIntent);

            Intent extensionIntent = new Intent(context, WidgetProviderExtension.class);
            extensionIntent.setAction(PushPortalUtil.decode(""));
            int[] extensionIds = AppWidgetManager.getInstance(getApplication())
                    .getAppWidgetIds(new ComponentName(context, WidgetProviderExtension.class));
            extensionIntent.putExtra(JsInterface.decode(""), extensionIds);
            sendBroadcast(extensionIntent);
        } catch (Exception e) {
            Logger.e(PushPortalUtil.decode(""), JsInterface.decode("") + e.getMessage());
        }
    }
}
