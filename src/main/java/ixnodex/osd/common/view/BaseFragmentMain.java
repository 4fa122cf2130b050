/*
 * Drives the native views around the main EC web view. A concrete screen supplies the layouts and
 * the hooks declared abstract here and hands its views to the init methods. This class then shows,
 * hides and links those views in answer to taps and to requests that arrive through ECBaseControl.
 * Most navigation goes through changeUrl, which records the URL and loads it into ecWebView; deep
 * links, GNB and category taps, search and event rows all end there. Work that the screen lays out
 * itself is signalled on the handler from makeWeakRefHandler: message 1000 for the main popup and
 * 2000 for a GNB selection. The view helpers skip null views, so a screen can leave out layers it
 * lacks.
 */
package ixnodex.osd.common.view;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.gun0912.tedpermission.PermissionListener;
import com.shilla.dfs.ec.common.ECConstants;
import com.shilla.dfs.ec.common.ECTracking;
import com.shilla.dfs.ec.common.data.GnbMenuItem;
import com.shilla.dfs.ec.common.fab.FloatingActionMenu;
import com.shilla.dfs.ec.common.fragment.SHBaseFragment;
import com.shilla.dfs.ec.common.navigator.Navigator;
import com.shilla.dfs.ec.common.protocol.data.MainPopupDataItem;
import com.shilla.dfs.ec.common.util.Logger;
import com.shilla.dfs.ec.common.util.SPUtil;
import com.shilla.dfs.ec.common.util.handler.IOnHandlerMessage;
import com.shilla.dfs.ec.common.util.handler.WeakRefHandler;
import com.shilla.dfs.ec.common.webview.ECBaseControl;
import com.shilla.dfs.ec.common.webview.ECTalkWebChromeClient;
import com.shilla.dfs.ec.common.webview.ECWebView;
import com.zenridor.shillaJpMobile.cs.activity.CSPopupWebViewActivity;
import com.zenridor.shillaJpMobile.push.PushPortalUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.support.ItemAdapter;
import app.support.MenuItem;
import ixnodex.common.retrofit.RetrofitUtil;
import ixnodex.osd.common.R;
import ixnodex.osd.common.activity.NavigationManager;
import ixnodex.osd.common.activity.OApplication;
import ixnodex.osd.common.zxing.ec.CommunicationBetweenActivity;

// Base of the main web screen: the EC web view, top (GNB) and bottom (FNB) bars, floating buttons, main popup,
// splash, tutorial, setting layers, search, category panel, consulting talk, event list and the NetFunnel wait view.
public abstract class BaseFragmentMain extends SHBaseFragment implements ECBaseControl, IOnHandlerMessage,
        CommunicationBetweenActivity.OnCustomStateListener {
    private static final String TAG = "BaseFragmentMain";
    /**
     * Holds the epoch time in milliseconds, stored as a string, until which the main popup stays
     * closed; hideMainPopupView writes it and showMainPopupView reads it.
     */
    private static final String KEY_POPUP_CLOSED_UNTIL = "mainPopupClosedUntil";
    /**
     * Set once the tutorial overlay has been tapped away; after that, showTutorialScreen does
     * nothing.
     */
    private static final String KEY_TUTORIAL_SHOWN = "mainTutorialShown";
    /**
     * Bundle key for the GNB position sent with message 2000 and read back by moveGnbMenuPosition.
     */
    private static final String KEY_GNB_POSITION = "gnbPosition";
    /**
     * Matches the phone-state permission request to its answer in onRequestPermissionsResult.
     */
    private static final int REQUEST_PHONE_PERMISSION = 7001;
    /**
     * Request code of the popup web view screen started by showPopupWebview and checked in
     * onActivityResult.
     */
    private static final int REQUEST_POPUP_WEBVIEW = 4560;
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms; the L keeps the product in long arithmetic.
     */
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    protected Context context;
    protected Activity mActivity;
    protected ECWebView ecWebView;
    protected ECWebView mainPopupWebView;
    protected ECWebView tippingPopupWebview;
    protected MainPopupDataItem mainPopupResource;
    protected RelativeLayout viewBodyContent;
    protected RelativeLayout viewMainPopupLayout;
    protected LinearLayout viewMainPopupContent;
    protected LinearLayout viewGnbLayout;
    protected LinearLayout viewFnbLayout;
    protected View viewGnbBgLayout;
    protected View viewFnbBgLayout;
    protected View tutorialLayout;
    protected int paddingLeftFloatingMenu;
    protected int paddingBottomFloatingMenu;
    protected boolean isNavVisible = true;
    protected boolean isNaviLocked;
    protected boolean isGnbVisible = true;
    protected boolean isGnbLocked;
    /**
     * True when the GNB menu list is non-empty; set by setGnbMenuItemList.
     */
    protected boolean isGnbShow;
    protected boolean isTabMoving;
    protected boolean isTabBottom;
    protected boolean isShowLayerPopup;
    protected boolean isInitECView;
    /**
     * True while the main popup should not appear. showMainPopupView recomputes it from the saved
     * time, hideMainPopupView sets it, and the floating show-popup button clears it.
     */
    protected boolean isECPopupClosed;
    /**
     * Starts true and is not changed in this class; while true, handleString asks for the main
     * popup.
     */
    protected boolean isInitMainPage = true;
    /**
     * Last URL passed to changeUrl; getCurrentLoadingUrl falls back to it.
     */
    protected String mCurrentUrl = "";
    /**
     * Pending link stored by checkParamScheme and checkGoGateScreen; this class only writes it.
     */
    protected String firstRedirectUrl = "";
    protected String applicationScheme = "";
    protected String defaultUserAgentString = "";
    protected String pushAppID = "";
    protected String netfunnelActionID = "";
    protected String netfunnelActionPush = "";

    private Handler uiHandler;
    /**
     * Uptime in milliseconds at which the splash was last shown; runHideSplashLayout measures the
     * elapsed time from it.
     */
    private long splashShownAt;
    private boolean userLoginStatus;
    /**
     * One-way flag: once updateSentNetFunnel sets it, isNeedSentNetFunnel stays false for this
     * fragment.
     */
    private boolean sentNetFunnel;
    private View splashPopup;
    private View splashContent;
    private ImageView splashLogo;
    private TextView gnbSearchText;
    private RecyclerView gnbMenuView;
    private View gnbDimming;
    private View categoryLayout;
    private WebView categoryWebView;
    private ItemAdapter gnbAdapter;
    private List<GnbMenuItem> gnbMenuItems = new ArrayList<>();
    /**
     * Selected GNB index; -1 until changeGnbMenu picks one.
     */
    private int gnbPosition = -1;
    private View searchView;
    private EditText searchEdit;
    private TextView searchCancel;
    private View searchVoice;
    private SwipeRefreshLayout swipeRefreshLayout;
    private View floatingMenuDimming;
    private FloatingActionMenu floatingShowPopup;
    private FloatingActionMenu floatingGoTop;
    private View settingPushLayout;
    private View settingAppMainLayout;
    private View settingPrivateLayout;
    private View settingLicenseLayout;
    private RelativeLayout promotionLayout;
    private View eventListLayer;
    private RecyclerView eventListView;
    private View consultingTalkLayout;
    private ECWebView consultingTalkWebView;
    private ECTalkWebChromeClient consultingTalkChromeClient;
    private View netfunnelView;
    private TextView netfunnelCountText;
    private TextView netfunnelSecondText;
    private ProgressBar netfunnelProgress;

    // ---- hooks of the screen ----
    public abstract WeakRefHandler makeWeakRefHandler();

    /**
     * View placed inside the promotion layer by initSettingPromotionLayout.
     */
    public abstract View makeSettingPromotionContentView();

    public abstract void initAllPromotionView();

    /**
     * Animation for the promotion layer; hideAllSettingLayout asks for it with false when it hides
     * the layer.
     */
    public abstract Animation getSettingPromotionAnimation(boolean flag);

    /**
     * Base for the category page, the search URL and the posting HTML.
     */
    public abstract String getBaseUrl();

    public abstract String getAppTitleLabel();

    public abstract void moveServiceWithLinkUrl(String menu, String url);

    public abstract void sendDeviceInfo();

    /**
     * Called by initFnbView once the bottom bar has been laid out, and again after the main popup
     * is hidden.
     */
    public abstract void setFloatingMenuVisible();

    /**
     * Id of the GNB menu row that initGnbView looks up.
     */
    public abstract int getGnbLayoutId();

    public abstract int getAppIconResource();

    public abstract int getAppTitleResource();

    /**
     * Minimum number of milliseconds the splash stays up; runHideSplashLayout counts against it.
     */
    public abstract long getSplashShowDuration();

    public abstract boolean isUnionPayInstalled(Context context);

    public abstract int startUnionPayment(Context context, String tn, String mode);

    public abstract void updateMainPopupRemainLabel(int remainMinute);

    // FNB tap; true when the screen handled it
    public abstract boolean onClickFnbProcess(int fnbMenuId);

    // QR / barcode result
    public abstract void onCaptureActivityResult(Intent intent);

    /**
     * Receives the phone-state permission answer from requestPermissions and
     * onRequestPermissionsResult.
     */
    protected abstract PermissionListener getPermissionListener();

    /**
     * The host must be an Activity, or the cast fails; context and mActivity are set here, before
     * the fragment's views are created.
     */
    @Override
    public void onAttach(@NonNull Context c) {
        super.onAttach(c);
        context = c;
        mActivity = (Activity) c;
    }

    /**
     * The handler must exist before anything that sends messages 1000 or 2000 or posts delayed
     * work, such as changeGnbMenu, showMainPopupView and runHideSplashLayout.
     */
    @Override public void onLayoutCreate() { uiHandler = makeWeakRefHandler(); }
    /**
     * Resumes the main web view along with the screen; skipped while the web view is not set.
     */
    @Override public void onLayoutResume() { if (ecWebView != null) ecWebView.onResume(); }

    // first step of the screen once its views are set up
    public void onStartAction() { sendDeviceInfo(); }

    @Override public boolean onBackPressed() { return checkBackwardUrl(); }

    // closes the open layer, else goes back in the web history; false when there is nothing to go back to
    public boolean checkBackwardUrl() {
        // Layers are checked from the top down, and each press closes only the first visible one:
        // the main popup, then the settings, promotion and event layers, the consulting talk,
        // search, the category panel and the floating menu dimming; web history comes last.
        if (isVisible(viewMainPopupLayout)) {
            hideMainPopupView(false);
        } else if (isVisible(settingPushLayout) || isVisible(settingAppMainLayout) || isVisible(settingPrivateLayout)
                || isVisible(settingLicenseLayout) || isVisible(promotionLayout) || isVisible(eventListLayer)) {
            hideAllSettingLayout();
        } else if (isVisibleConsultingTalkLayout()) {
            toggleConsultingTalkView(false);
        } else if (isVisibleSearchView()) {
            hideSearchView();
        } else if (isVisible(categoryLayout)) {
            hideCategory();
        } else if (isVisible(floatingMenuDimming)) {
            hideFloatingMenu();
        } else if (ecWebView != null && ecWebView.canGoBack()) {
            ecWebView.goBack();
        } else {
            return false;
        }
        return true;
    }

    public Handler getUiHandler() { return uiHandler; }

    // ---- web view ----
    @Override
    public void changeUrl(String url) {
        // A null or empty URL is dropped before mCurrentUrl is touched.
        if (TextUtils.isEmpty(url)) return;
        mCurrentUrl = url;
        // Loading is skipped when the web view already shows this URL, so passing the same URL
        // again does not reload the page; changeECAndTP still runs for it.
        if (ecWebView != null && !url.equals(ecWebView.getUrl())) ecWebView.loadUrl(url);
        changeECAndTP(url);
    }

    /**
     * Both reload methods reload the current page of ecWebView and need it to be set.
     */
    public void reloadWebView() { ecWebView.reload(); }
    public void reloadCurrentPage() { ecWebView.reload(); }
    public void stopWebLoading() { ecWebView.stopLoading(); }

    public String getCurrentLoadingUrl() {
        // Prefers the URL the web view reports; with no web view, or no page yet, it returns the
        // last URL given to changeUrl.
        String url = ecWebView == null ? null : ecWebView.getUrl();
        return url != null ? url : mCurrentUrl;
    }

    public String getApplicationMainPage() { return ECConstants.SERVER_URL + "main"; }
    /**
     * Only http and https URLs are opened; anything else, including null or an empty string, is
     * ignored.
     */
    public void loadLinkUrl(String url) { if (URLUtil.isNetworkUrl(url)) changeUrl(url); }

    // the web URL a deep link carries (the data itself or, URL-encoded, inside it); null when none
    protected String getDeepLinkUrl(Uri data) {
        if (data == null) return null;
        String s = Uri.decode(data.toString());
        int i = s.indexOf("http");
        return i < 0 ? null : s.substring(i);
    }

    // deep link of the start intent: opened once the NetFunnel queue lets the user in
    public void checkParamScheme(Intent intent) {
        // Nothing is loaded here; the link only waits in firstRedirectUrl.
        String url = intent == null ? null : getDeepLinkUrl(intent.getData());
        if (url == null) return;
        firstRedirectUrl = url;
        // Clearing the data means a later check of this same intent finds no link.
        intent.setData(null);
    }

    // deep link of a new intent
    public void checkAppScheme(Intent intent, boolean isLandingActivity, String trackParameter) {
        // Unlike checkParamScheme, this needs a non-null intent. The tracking step runs before the
        // landing step, and each is applied only when its argument asks for it.
        String url = getDeepLinkUrl(intent.getData());
        if (url == null) return;
        if (!TextUtils.isEmpty(trackParameter)) url = ECTracking.makeUrl(url, trackParameter);
        if (isLandingActivity) url = Navigator.makeLandingParameter(url);
        intent.setData(null);
        changeUrl(url);
    }

    public void checkIntentUriData(Intent intent) {
        // Opens the link straight away, with no tracking or landing step, after clearing it from
        // the intent.
        String url = intent == null ? null : getDeepLinkUrl(intent.getData());
        if (url == null) return;
        intent.setData(null);
        changeUrl(url);
    }

    // a deep link started the screen: no splash
    public void setContentsVisibility(Intent intent) { if (intent != null && intent.getData() != null) hideSplashLayout(); }

    // GOGATE: a pending direct link is opened instead of the main page
    public void checkGoGateScreen() {
        String directLink = OApplication.getInstance().getDirectLinkUrl();
        if (TextUtils.isEmpty(directLink)) return;
        firstRedirectUrl = directLink;
        // The link is taken only once: it is copied to firstRedirectUrl and cleared in the
        // application, so a second call finds nothing.
        OApplication.getInstance().setDirectLinkUrl("");
    }

    public boolean appInstalledOrNot(String packageName) {
        try {
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isNeedSentNetFunnel() { return !sentNetFunnel; }
    public void updateSentNetFunnel() { sentNetFunnel = true; }

    // the NetFunnel queue let the user through to url: the main page gets its popup
    public void handleString(String url) {
        Logger.d(TAG, "entered " + url);
        // Only the main page asks for the popup, and showMainPopupView still honours the saved
        // close time.
        if (isInitMainPage) showMainPopupView();
    }

    public void setUserLoginStatus(boolean status) { userLoginStatus = status; }
    public boolean isUserLoginStatus() { return userLoginStatus; }

    public void sendRegistrationToServer(Context ctx, String token, String type) {
        RetrofitUtil.pushDeviceRegist(ctx, token, type, null);
    }

    // asks the phone permission, the answer goes to the screen's permission listener
    public void requestPermissions() {
        // If the permission is already granted, the listener hears so at once, with no system
        // dialog; otherwise the answer arrives in onRequestPermissionsResult under
        // REQUEST_PHONE_PERMISSION.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            getPermissionListener().onPermissionGranted();
        } else {
            // This is the fragment's two-argument requestPermissions, not a recursive call to this
            // method.
            requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_PHONE_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Answers to other requests are ignored here.
        if (requestCode != REQUEST_PHONE_PERMISSION) return;
        List<String> denied = new ArrayList<>();
        // grantResults pairs with permissions by index; each permission that was not granted is
        // collected and passed to onPermissionDenied.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) denied.add(permissions[i]);
        }
        if (denied.isEmpty()) getPermissionListener().onPermissionGranted();
        else getPermissionListener().onPermissionDenied(denied);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the popup web view closed with a URL to open here
        if (requestCode == REQUEST_POPUP_WEBVIEW && resultCode == Activity.RESULT_OK && data != null) {
            // The URL comes back under the same extra key that showPopupWebview uses to send one;
            // loadLinkUrl drops anything that is not an http(s) URL, including a missing extra.
            loadLinkUrl(data.getStringExtra(PushPortalUtil.unscramble("")));
        }
    }

    // ---- GNB (top bar) ----
    public void initGnbView(LinearLayout gnb) {
        // The menu row is looked up by the id the screen gives, not inside gnb.
        gnbMenuView = (RecyclerView) findViewById(getGnbLayoutId());
        gnbMenuView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        gnbSearchText = gnb.findViewById(R.id.txtGnbSearch);
        gnbSearchText.setOnClickListener(v -> goSearch());
        // Posted so that it runs after layout, when the bar's height is known; the spacer behind
        // the bar is sized to match.
        gnb.post(() -> setHeight(viewGnbBgLayout, gnb.getHeight()));
    }

    public void setGnbSearchDefaultLabel(String label) { gnbSearchText.setHint(label); }
    public void initGnbDimmingView(View dimming) { gnbDimming = dimming; }

    public void setGnbMenuItemList(List<GnbMenuItem> items) {
        gnbMenuItems = items;
        List<MenuItem> menus = new ArrayList<>();
        // Each GNB item becomes a MenuItem built from its link and title; the adapter is rebuilt
        // on every call.
        for (GnbMenuItem item : items) menus.add(new MenuItem(null, item.getLink(), item.getTitle()));
        // A tap marks the item as selected and then loads the item's code as the URL.
        gnbAdapter = new ItemAdapter(menus, (item, position) -> {
            changeGnbMenu(position);
            changeUrl(item.code);
        });
        gnbMenuView.setAdapter(gnbAdapter);
        // An empty list hides the menu row, and getGnbSubMenuHeight then counts the row as 0.
        isGnbShow = !items.isEmpty();
        setVisibility(gnbMenuView, isGnbShow ? View.VISIBLE : View.GONE);
    }

    public List<GnbMenuItem> getGnbMenuItemList() { return gnbMenuItems; }
    public int getCurrentGnbPosition() { return gnbPosition; }

    /**
     * Needs setGnbMenuItemList and onLayoutCreate first, since it uses gnbAdapter and uiHandler.
     * The position travels with message 2000 under KEY_GNB_POSITION, the key that
     * moveGnbMenuPosition reads.
     */
    public void changeGnbMenu(int position) {
        gnbPosition = position;
        gnbAdapter.setSelectedPosition(position);
        // Redraws every row, so the previous selection loses its mark.
        gnbAdapter.notifyDataSetChanged();
        Bundle data = new Bundle();
        data.putInt(KEY_GNB_POSITION, position);
        Message msg = uiHandler.obtainMessage(2000);
        msg.setData(data);
        uiHandler.sendMessage(msg);
    }

    public void moveGnbMenuPosition(Bundle data) {
        int position = data.getInt(KEY_GNB_POSITION, -1);
        // A bundle without the key gives -1, and nothing scrolls.
        if (position >= 0) gnbMenuView.smoothScrollToPosition(position);
    }

    /**
     * For example, a 150 px bar with a visible 50 px menu row gives 100; with the row hidden, the
     * whole 150.
     */
    public int getGnbContentHeight() { return viewGnbLayout.getHeight() - getGnbSubMenuHeight(); }
    public int getGnbSubMenuHeight() { return isVisible(gnbMenuView) ? gnbMenuView.getHeight() : 0; }
    public void hideGnbCustomMenu() { hideCategory(); }

    // ---- category panel (opened from the bars, dims the page) ----
    public void initCategoryMenu() {
        categoryLayout = findViewById(R.id.viewCategoryLayout);
        categoryWebView = (WebView) findViewById(R.id.webViewCategory);
        categoryWebView.getSettings().setJavaScriptEnabled(true);
        categoryWebView.setWebViewClient(new WebViewClient() {
            // Every link in the panel closes it and opens in the main web view; returning true
            // keeps the panel itself on its category page.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                hideCategory();
                changeUrl(url);
                return true;
            }
        });
        // Loaded once at set-up; reloadCategoryWebView refreshes it later.
        categoryWebView.loadUrl(getBaseUrl() + "category");
    }

    /**
     * Scrolls back to the top only while the panel is hidden, so an open panel does not jump under
     * the user.
     */
    public void resetCategoryWebView() { if (!isVisible(categoryLayout)) categoryWebView.scrollTo(0, 0); }
    public void reloadCategoryWebView() { categoryWebView.reload(); }

    @Override
    public void openMenu() {
        setVisibility(gnbDimming, View.VISIBLE);
        setVisibility(categoryLayout, View.VISIBLE);
    }

    @Override
    public void hideCategory() {
        // The dimming view and the panel are shown and hidden together.
        setVisibility(gnbDimming, View.GONE);
        setVisibility(categoryLayout, View.GONE);
    }

    // ---- FNB (bottom bar): one child per menu ----
    public void initFnbView(LinearLayout fnb) {
        for (int i = 0; i < fnb.getChildCount(); i++) {
            final int index = i;
            fnb.getChildAt(i).setOnClickListener(v -> {
                // The screen's onClickFnbProcess gets the tap first; onFnbMenu acts on the child's
                // index only when that returns false.
                if (!onClickFnbProcess(index)) onFnbMenu(index);
            });
        }
        // Runs after layout: the bar's height sizes the spacer, then setFloatingMenuVisible runs
        // with the bar already measured.
        fnb.post(() -> {
            setHeight(viewFnbBgLayout, fnb.getHeight());
            setFloatingMenuVisible();
        });
    }

    private void onFnbMenu(int index) {
        // Open layers and the category panel close first, so the chosen action is not shown
        // underneath them.
        hideAllSettingLayout();
        hideCategory();
        // Index 0 goes to the main page, 1 opens the category panel, 2 opens search, 3 the push
        // settings, and any higher index the app settings.
        if (index == 0) changeUrl(getApplicationMainPage());
        else if (index == 1) openMenu();
        else if (index == 2) goSearch();
        else if (index == 3) showPushSettingView(true);
        else showAppSettingView(true);
    }

    /**
     * Each bar child must be a TextView; the drawable goes above its label.
     */
    public void updateFnbImage(int index, int drawableRes) {
        ((TextView) viewFnbLayout.getChildAt(index)).setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
    }

    public void updateFnbLabel(int index, String label) { ((TextView) viewFnbLayout.getChildAt(index)).setText(label); }
    public int getFnbContentHeight() { return viewFnbLayout.getHeight(); }

    @Override
    public void hideBottomMenu() {
        setVisibility(viewFnbLayout, View.GONE);
        setVisibility(viewFnbBgLayout, View.GONE);
    }

    @Override
    public void showBottomMenu(String s) {
        setVisibility(viewFnbLayout, View.VISIBLE);
        setVisibility(viewFnbBgLayout, View.VISIBLE);
    }

    // EC pages show the bars, other services' pages get the whole screen
    @Override
    public void showTPLayout(boolean isEcPage) {
        // The bar and the spacer below it switch together, so no spacer is left where the bar was.
        setVisibility(viewGnbLayout, isEcPage ? View.VISIBLE : View.GONE);
        setVisibility(viewGnbBgLayout, isEcPage ? View.VISIBLE : View.GONE);
        if (isEcPage) showBottomMenu(null);
        else hideBottomMenu();
    }

    // brings the top menu (GNB) back for the page
    @Override public void showTpTopMenu(String tpTopMenu) { showGnb(true); }
    @Override public void showTPTopMenu() { showGnb(true); }
    @Override public void closeTpTopMenu() { showGnb(false); }
    @Override public void hideTPMenu() { showGnb(false); }

    @Override
    public void transGnb(String s, boolean isShow, boolean b1, boolean isOpenLeft, boolean b3, boolean b4) {
        showGnb(isShow);
    }

    private void showGnb(boolean show) {
        isGnbVisible = show;
        // Slides the bar up by its own height to hide it; for example, a 120 px bar gets
        // translationY -120 over 200 ms. The spacer changes height at once, without animation.
        viewGnbLayout.animate().translationY(show ? 0 : -viewGnbLayout.getHeight()).setDuration(200);
        setHeight(viewGnbBgLayout, show ? viewGnbLayout.getHeight() : 0);
    }

    @Override public void isECWebGnbVisible(boolean visible) { isGnbLocked = visible; }

    @Override
    public void stopScrollNKeyDown(boolean stop) {
        isGnbLocked = stop;
        isNaviLocked = stop;
    }

    // ---- search ----
    public void initSearchView(LinearLayout view) {
        searchView = view;
        searchEdit = view.findViewById(R.id.edtSearch);
        searchCancel = view.findViewById(R.id.btnSearchCancel);
        searchVoice = view.findViewById(R.id.btnSearchVoice);
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search action with some text goes on; other actions return false
            // and keep their default handling.
            if (actionId != EditorInfo.IME_ACTION_SEARCH || v.getText().length() == 0) return false;
            hideSearchView();
            // The keyword is URL-encoded, so "a b" becomes a%20b in the query.
            changeUrl(getBaseUrl() + "search?keyword=" + Uri.encode(v.getText().toString()));
            return true;
        });
        searchCancel.setOnClickListener(v -> hideSearchView());
        searchVoice.setOnClickListener(v -> showVoiceSearchView());
    }

    public void hideSearchVoiceButton() { setVisibility(searchVoice, View.GONE); }
    public void setSearchCancelLabel(String label) { searchCancel.setText(label); }

    // the keypad follows the search field
    public void initSearchKeypadVisibility() {
        // With this listener in place, focus drives the keyboard: goSearch's requestFocus opens it
        // and hideSearchView's clearFocus closes it.
        searchEdit.setOnFocusChangeListener((v, hasFocus) -> {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (hasFocus) imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
            else imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        });
    }

    public boolean isVisibleSearchView() { return isVisible(searchView); }

    private void hideSearchView() {
        // Focus is cleared before the view is hidden, so the focus listener can close the
        // keyboard.
        searchEdit.clearFocus();
        setVisibility(searchView, View.GONE);
    }

    @Override
    public void goSearch() {
        setVisibility(searchView, View.VISIBLE);
        searchEdit.requestFocus();
    }

    @Override public void searchGood() { goSearch(); }
    @Override public void setGnbSearchTxt(String text, String s1) { gnbSearchText.setText(text); }

    // ---- pull to refresh ----
    public void initSwipeRefreshLayout(SwipeRefreshLayout layout, SwipeRefreshLayout.OnRefreshListener listener) {
        swipeRefreshLayout = layout;
        layout.setOnRefreshListener(listener);
    }

    public void setEnabledSwipeRefreshLayout(boolean enabled) { swipeRefreshLayout.setEnabled(enabled); }

    public void setOffsetSwipeRefreshLayout(int start, int end) {
        // The offsets are given in dp and turned into pixels; false means the spinner does not
        // scale as it moves.
        swipeRefreshLayout.setProgressViewOffset(false, dp(start), dp(end));
    }

    @Override public void webviewRefreshEnabled(boolean value) { setEnabledSwipeRefreshLayout(value); }
    @Override public void webviewRefreshFinish() { swipeRefreshLayout.setRefreshing(false); }

    // ---- floating buttons ----
    public void initFloatingMenuDimming(View dimming) { floatingMenuDimming = dimming; }

    public void initFloatingMenuClose(FloatingActionMenu menu) {
        // Each tap flips the dimming layer between shown and gone.
        menu.setOnClickListener(v -> setVisibility(floatingMenuDimming, isVisible(floatingMenuDimming) ? View.GONE : View.VISIBLE));
    }

    public void initFloatingShowPopup(FloatingActionMenu button) {
        floatingShowPopup = button;
        button.setOnClickListener(v -> {
            // Clears the closed state, so an earlier close does not block a popup the user asks
            // for; without loaded popup data, nothing is shown.
            isECPopupClosed = false;
            if (mainPopupResource != null) uiHandler.sendEmptyMessage(1000);
        });
    }

    public void initFloatingGoTop(FloatingActionMenu button) {
        floatingGoTop = button;
        button.setOnClickListener(v -> ecWebView.scrollTo(0, 0));
    }

    public void hideFloatingMenu() { setVisibility(floatingMenuDimming, View.GONE); }

    public void hideFloatingButton() {
        setVisibility(floatingGoTop, View.GONE);
        setVisibility(floatingShowPopup, View.GONE);
    }

    // pads the column of floating buttons (e.g. above the bottom bar)
    public void setFloatingMenuPadding(int left, int top, int right, int bottom) {
        // Pads the go-top button's parent; does nothing before initFloatingGoTop.
        if (floatingGoTop != null) ((View) floatingGoTop.getParent()).setPadding(left, top, right, bottom);
    }

    public void setVisibilityFloatingShowPopup(int visibility) { setVisibility(floatingShowPopup, visibility); }
    public void setVisibilityFloatingGoTop(int visibility) { setVisibility(floatingGoTop, visibility); }
    public boolean isVisibleFloatingGoTop() { return isVisible(floatingGoTop); }
    public boolean isVisibleFloatingShowPopup() { return isVisible(floatingShowPopup); }

    // ---- main popup (laid out by the screen on message 1000) ----
    public void showMainPopupView() {
        // The saved until-time decides. The default "0" means no close was saved, so the current
        // time is never before it; after a 3-day close, the popup stays away until that time
        // passes.
        isECPopupClosed = System.currentTimeMillis() < Long.parseLong(SPUtil.getSharedPreference(context, KEY_POPUP_CLOSED_UNTIL, "0"));
        if (isECPopupClosed) return;
        // Data that is already loaded is reused without a new fetch.
        if (mainPopupResource != null) {
            uiHandler.sendEmptyMessage(1000);
            return;
        }
        // The fetch runs on a background thread, while mainPopupResource is written and message
        // 1000 is sent on uiHandler's thread. A failed request is only logged, and a non-success
        // result code is dropped; either way the popup stays unloaded.
        new Thread(() -> {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(ECConstants.SERVER_URL + "ec/mainPopup").openConnection();
                try (InputStream in = conn.getInputStream()) {
                    MainPopupDataItem item = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), MainPopupDataItem.class);
                    if (item != null && RetrofitUtil.isResultSuccess(item.getResultCode())) {
                        uiHandler.post(() -> {
                            mainPopupResource = item;
                            uiHandler.sendEmptyMessage(1000);
                        });
                    }
                }
            } catch (Exception e) {
                Logger.e(TAG, "main popup: " + e);
            }
        }).start();
    }

    // rangeClose: the popup stays closed for the popup's cookie days
    public void hideMainPopupView(boolean rangeClose) {
        setVisibility(viewMainPopupLayout, View.GONE);
        isECPopupClosed = true;
        // String.valueOf accepts whatever getCookieValidDays returns; only a plain digit string is
        // saved, so empty, negative or "null" values are not.
        String days = mainPopupResource == null ? "" : String.valueOf(mainPopupResource.getCookieValidDays());
        if (rangeClose && days.matches("\\d+")) {
            // For example, 3 days gives now + 3 × 86,400,000 = now + 259,200,000 ms; int × long is
            // computed as a long.
            long until = System.currentTimeMillis() + Integer.parseInt(days) * DAY_MILLIS;
            SPUtil.setSharedPreference(context, KEY_POPUP_CLOSED_UNTIL, String.valueOf(until));
        }
        setFloatingMenuVisible();
    }

    @Override public void startLoadingSpinner() { loadingCustomDialogShow(0); }

    // a page finished: the first one makes the main popup showable
    @Override
    public void stopLoadingSpinner() {
        loadingCustomDialogDismiss(0);
        // Only the first finished page goes past this point; later ones just dismiss the spinner.
        if (isInitECView) return;
        isInitECView = true;
        // If the popup data arrived before the first page finished, the popup is shown now.
        if (mainPopupResource != null && !isECPopupClosed) uiHandler.sendEmptyMessage(1000);
    }

    @Override
    public void closePopupWebview(String url) {
        // Closes the popup for now only, saving no close time, then opens the URL the popup passed
        // if it is an http(s) URL.
        hideMainPopupView(false);
        loadLinkUrl(url);
    }

    @Override
    public void showPopupWebview(String url) {
        Intent intent = new Intent(context, CSPopupWebViewActivity.class);
        // The URL goes under the extra key that onActivityResult reads back.
        intent.putExtra(PushPortalUtil.unscramble(""), url);
        mActivity.startActivityForResult(intent, REQUEST_POPUP_WEBVIEW);
    }

    @Override public void openPopUpWebViewTop(String s) { ecCommonCallback(s, ""); }

    // ---- splash ----
    public void initSplashPopup(View popup) {
        splashPopup = popup;
        // The show time is taken when the splash is set up; runHideSplashLayout counts from it.
        splashShownAt = SystemClock.uptimeMillis();
    }

    public void initSplashView(RelativeLayout content) { splashContent = content; }
    public void initSplashControlView(ImageView logo, ImageView text) { splashLogo = logo; }
    public void hideSplashPopup() { setVisibility(splashPopup, View.GONE); }

    public void hideSplashLayout() {
        setVisibility(splashContent, View.GONE);
        setVisibility(splashPopup, View.GONE);
    }

    // hides the splash once it has been shown for getSplashShowDuration()
    public void runHideSplashLayout(String tag) {
        Logger.d(TAG, "hide splash: " + tag);
        long rest = getSplashShowDuration() - (SystemClock.uptimeMillis() - splashShownAt);
        // For example, with a 2000 ms duration, a splash shown 1500 ms ago hides after 500 ms,
        // while one shown 2500 ms ago gives -500, clamped to 0, and hides at once. Uptime is not
        // affected by changes to the wall clock.
        uiHandler.postDelayed(this::hideSplashLayout, Math.max(0, rest));
    }

    // splash image of that name among the app's drawables
    public void getSplashImage(Context ctx, String splashName, boolean show) {
        // getIdentifier returns 0 for an unknown name, and the current logo then stays.
        int id = ctx.getResources().getIdentifier(splashName, "drawable", ctx.getPackageName());
        if (id != 0) splashLogo.setImageResource(id);
        if (show) {
            setVisibility(splashContent, View.VISIBLE);
            setVisibility(splashPopup, View.VISIBLE);
            // Showing the splash again restarts the timer, so the full duration counts from now.
            splashShownAt = SystemClock.uptimeMillis();
        }
    }

    @Override public boolean getSplashFlag() { return isVisible(splashPopup); }
    @Override public void hideSplashRelativeLayout() { hideSplashLayout(); }

    // ---- tutorial: shown once, next to the anchor (offset in dp) ----
    public void showTutorialScreen(View anchor, float x, float y) {
        // Skipped when there is no tutorial view or it was dismissed before; until it is tapped,
        // every call shows it again.
        if (tutorialLayout == null || SPUtil.getBooleanSharedPreference(context, KEY_TUTORIAL_SHOWN, false)) return;
        // The offsets are in dp and are added to the anchor's position within its parent.
        tutorialLayout.setX(anchor.getX() + dp(x));
        tutorialLayout.setY(anchor.getY() + dp(y));
        tutorialLayout.setVisibility(View.VISIBLE);
        tutorialLayout.setOnClickListener(v -> {
            v.setVisibility(View.GONE);
            // Only a tap records the tutorial as seen.
            SPUtil.setSharedPreference(context, KEY_TUTORIAL_SHOWN, true);
        });
    }

    // ---- setting layers ----
    public void initSettingPushLayout(RelativeLayout layout) { settingPushLayout = layout; }
    public void initSettingAppMainLayout(RelativeLayout layout) { settingAppMainLayout = layout; }

    public void initSettingAppMainTimeView(TextView textView) {
        setTextValue(textView, com.zenridor.shillaJpMobile.R.string.main_setting_private_time);
    }

    public void initSettingPrivateLayout(RelativeLayout layout) { settingPrivateLayout = layout; }

    public void initSettingPrivatePushOnOff(ImageView button, View.OnClickListener listener) {
        setClickListener(button, listener);
    }

    public void initSettingLicenseLayout(RelativeLayout layout, TextView text) { settingLicenseLayout = layout; }

    // the promotion layer holds the screen's promotion content
    public void initSettingPromotionLayout(RelativeLayout layout) {
        promotionLayout = layout;
        // The content fills the layer and is made once, when the layer is set up.
        layout.addView(makeSettingPromotionContentView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void initSettingEventList(RelativeLayout layer, RecyclerView list) {
        eventListLayer = layer;
        eventListView = list;
        list.setLayoutManager(new LinearLayoutManager(context));
    }

    public void showLayerEventList(boolean show) { setVisibility(eventListLayer, show ? View.VISIBLE : View.GONE); }
    @Override public void showHideWindowEvent(boolean isAttached) { showLayerEventList(isAttached); }

    // events as JSON [{"title","url"}]: listed in the event layer, a tap opens the event
    @Override
    public void setLayerEventListData(String json) {
        // Parsed before the adapter is replaced, so invalid JSON is logged and the current list
        // stays.
        final List<String[]> events = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                // optString gives an empty string for a missing field; tapping an entry without a
                // url only closes the layer, since loadLinkUrl ignores the empty string.
                events.add(new String[]{o.optString("title"), o.optString("url")});
            }
        } catch (JSONException e) {
            Logger.e(TAG, "event list: " + e.getMessage());
            return;
        }
        // Each call installs a new adapter over the new list; its rows are padded TextViews built
        // in code.
        eventListView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView tv = new TextView(parent.getContext());
                tv.setPadding(dp(16), dp(12), dp(16), dp(12));
                return new RecyclerView.ViewHolder(tv) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                String[] event = events.get(position);
                ((TextView) holder.itemView).setText(event[0]);
                holder.itemView.setOnClickListener(v -> {
                    showLayerEventList(false);
                    loadLinkUrl(event[1]);
                });
            }

            @Override
            public int getItemCount() {
                return events.size();
            }
        });
        // The layer opens once the list is in place, even for an empty array.
        showLayerEventList(true);
    }

    /**
     * "Y" in any case, or "true" in any case through parseBoolean, sets the flag; anything else,
     * null included, clears it.
     */
    @Override public void setLayerPopup(String s) { isShowLayerPopup = "Y".equalsIgnoreCase(s) || Boolean.parseBoolean(s); }
    public boolean isVisibleSettingPushLayout() { return isVisible(settingPushLayout); }
    public boolean isVisibleSettingAppMainLayout() { return isVisible(settingAppMainLayout); }
    public boolean isVisiblePrivatePushLayout() { return isVisible(settingPrivateLayout); }
    public boolean isVisibleSettingLicenseLayout() { return isVisible(settingLicenseLayout); }

    public void hideAllSettingLayout() {
        setVisibility(settingPushLayout, View.GONE);
        setVisibility(settingAppMainLayout, View.GONE);
        setVisibility(settingPrivateLayout, View.GONE);
        setVisibility(settingLicenseLayout, View.GONE);
        // The promotion layer is animated out only when it is showing; the other layers are simply
        // hidden.
        if (isVisible(promotionLayout)) {
            promotionLayout.startAnimation(getSettingPromotionAnimation(false));
            promotionLayout.setVisibility(View.GONE);
        }
        showLayerEventList(false);
    }

    @Override
    public void showAppSettingView(boolean isShow) {
        // Every layer is hidden first, so the app settings are not shown on top of another layer.
        hideAllSettingLayout();
        if (isShow) setVisibility(settingAppMainLayout, View.VISIBLE);
    }

    // ---- consulting talk ----
    public void initConsultingTalkLayout(RelativeLayout layout) { consultingTalkLayout = layout; }

    public void initConsultingTalkWebView(ECWebView webView, ECBaseControl control) {
        consultingTalkWebView = webView;
        // Script and DOM storage are switched on, because a new web view starts with JavaScript
        // off.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // The talk's chrome client serves showPhotoLibrary while the talk is open, and
        // getResultUri reads its camera path.
        consultingTalkChromeClient = new ECTalkWebChromeClient(mActivity, webView, getAppIconResource(), getAppTitleResource(), control);
        webView.setWebChromeClient(consultingTalkChromeClient);
        // A plain WebViewClient keeps the talk's links loading inside the talk view.
        webView.setWebViewClient(new WebViewClient());
    }

    // the talk is opened from that web view's pages: same User-Agent
    public void setConsultingTalkWebView(ECWebView parent) {
        // Needs initConsultingTalkWebView first; it copies the parent's User-Agent as it is at the
        // time of the call.
        consultingTalkWebView.getSettings().setUserAgentString(parent.getSettings().getUserAgentString());
    }

    public boolean isVisibleConsultingTalkLayout() { return isVisible(consultingTalkLayout); }
    public ECTalkWebChromeClient getConsultingTalkWebViewClient() { return consultingTalkChromeClient; }

    // picked file, else the photo the camera took
    protected Uri getResultUri(Intent intent) {
        // A picked file's data URI wins; without one, the camera path saved by the talk client is
        // used, and the result is null when neither exists.
        if (intent != null && !TextUtils.isEmpty(intent.getDataString())) return Uri.parse(intent.getDataString());
        String cameraPath = consultingTalkChromeClient.mCameraPhotoPath;
        return cameraPath == null ? null : Uri.parse(cameraPath);
    }

    @Override
    public void toggleConsultingTalkView(boolean isDisplay) {
        setVisibility(consultingTalkLayout, isDisplay ? View.VISIBLE : View.GONE);
    }

    @Override
    public void goConsultingTalk(String url, String s1) {
        consultingTalkWebView.loadUrl(url);
        toggleConsultingTalkView(true);
    }

    /**
     * The talk view's chooser is used while its layer shows; otherwise the main web view's chooser
     * is used.
     */
    @Override
    public void showPhotoLibrary(String callBackFuntion) {
        (isVisibleConsultingTalkLayout() ? consultingTalkChromeClient : ecWebView.ecWebCromeClient).cameraImageChooser();
    }

    // ---- NetFunnel wait view ----
    public void initNetfunnelView(RelativeLayout view, View.OnClickListener listener) {
        netfunnelView = view;
        view.setOnClickListener(listener);
    }

    public void initNetfunnelTextView(TextView waitCount, TextView waitSecond) {
        netfunnelCountText = waitCount;
        netfunnelSecondText = waitSecond;
    }

    public void initNetfunnelProgressBar(ProgressBar progressBar) { netfunnelProgress = progressBar; }
    public void setVisibilityNetfunnelView(int visibility) { setVisibility(netfunnelView, visibility); }
    public void setTextNetfunnelCount(String count) { setTextValue(netfunnelCountText, count); }
    public void setTextNetfunnelSecond(String minutes) { setTextValue(netfunnelSecondText, minutes); }
    /**
     * The percent is rounded to the nearest whole number; for example, 42.5 becomes 43.
     */
    public void setProgressNetfunnel(float percent) { netfunnelProgress.setProgress(Math.round(percent)); }

    // ---- view helpers ----
    public void setClickListener(View view, View.OnClickListener listener) {
        if (view != null) view.setOnClickListener(listener);
    }

    /**
     * Null views are skipped, so a screen may leave out any layer it lacks.
     */
    public void setVisibility(View view, int visibility) { if (view != null) view.setVisibility(visibility); }
    public void setTextValue(TextView view, String text) { if (view != null) view.setText(text); }
    public void setTextValue(TextView view, int resId) { if (view != null) view.setText(resId); }

    private static boolean isVisible(View view) {
        // Null counts as not visible, which lets checkBackwardUrl test layers the screen never set
        // up.
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    private static void setHeight(View view, int height) {
        if (view == null) return;
        // Needs existing layout params; the new height takes effect on the next layout pass.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = height;
        view.setLayoutParams(lp);
    }

    private int dp(float value) {
        // For example, 16 dp is 48 px at density 3; the cast drops any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    // ---- other web requests ----
    @Override
    public void fnTipping(String appHash) {
        // The hash is read as a link and any http URL inside it is opened; without one, the main
        // page loads.
        String url = getDeepLinkUrl(Uri.parse(appHash));
        changeUrl(url != null ? url : getApplicationMainPage());
    }

    // shows a posting's HTML in the main web view
    public void startPostingDetail(String html) { ecWebView.loadDataWithBaseURL(getBaseUrl(), html, "text/html", "UTF-8", null); }

    @Override
    public void goGateMainLanding() {
        String gateUrl = OApplication.getInstance().getGateUrl();
        // An empty gate URL falls back to the main page.
        changeUrl(TextUtils.isEmpty(gateUrl) ? getApplicationMainPage() : gateUrl);
    }

    @Override public void goToGateWay() { goGateMainLanding(); }
    @Override public void goToECView() { changeUrl(getApplicationMainPage()); }
    @Override public void goDetailGoodToEC(String url) { loadLinkUrl(url); }
    @Override public void openPostingToEC(String url) { loadLinkUrl(url); }
    @Override public void loadUrlAdditionalHttpHeaders(String url) { changeUrl(url); }
    @Override public void bridgeNativeLink(String link) { startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link))); }
    @Override public void showSRewardsActivity(String url) { NavigationManager.QuickMenuSRewards(context, url, null, false); }
    @Override public void goBack() { if (ecWebView.canGoBack()) ecWebView.goBack(); }
    @Override public void executeHistoryBack() { goBack(); }
    @Override public Activity getSelfActivity() { return mActivity; }
    @Override public void startActivityEx(Intent intent) { startActivity(intent); }

    @Override
    public void startActivityForResultEx(Intent intent, int requestCode) {
        mActivity.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean startActivityIfNeededEx(Intent intent, int requestCode) {
        // Returns true only when a new activity was started, and false when the calling activity
        // is itself the best match for the intent.
        return mActivity.startActivityIfNeeded(intent, requestCode);
    }

    @Override public String ecCommonGetString(String key) { return getLocaleString(key); }
    @Override public void toastMsg(String s) { Toast.makeText(context, s, Toast.LENGTH_SHORT).show(); }

    /**
     * The text goes to the clipboard as plain text under the label "bank".
     */
    @Override
    public void copyBankNumToClipboard(String s) {
        ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("bank", s));
    }

    @Override public void setProgressVisible(boolean b) { ecWebView.setProgressVisible(b); }
    /**
     * loginY and loginN map to the tab bar login and logout hooks; the logout hook clears
     * userLoginStatus.
     */
    @Override public void loginY(String s) { setBottomTabbarLogin(); }
    @Override public void loginN() { setBottomTabbarLogout(); }
    @Override public void setBottomTabbarLogout() { setUserLoginStatus(false); }
    @Override public int getActivityType() { return 0; }

    // ---- web requests for UI this app has no part of ----
    @Override public boolean executeScheme(String schemeValue, String schemeUrl) { return false; }
    /**
     * These requests do nothing in this class; like the other public methods, they can be
     * overridden.
     */
    @Override public void countCartToTp(String s) { }
    @Override public void openPosting(String s) { }
    @Override public void setBuyProduct(String s, Double aDouble) { }
    @Override public void getIsUploadToWifi() { }
    @Override public void setIsUploadToWifi(String s) { }
    @Override public void watchLalaTv(Uri videoUrl) { }
    @Override public void setExchangeRate() { }
    @Override public void showVoiceSearchView() { }
    @Override public void showBarcodeSearchView() { }
    @Override public void showContentCopyAgreeSettings() { }
    @Override public void showContentCopyAgreeGuide() { }
    @Override public void setStatusBarTransparent(boolean value) { }
    @Override public void goToWholesaleView() { }
    @Override public void snsLogin(String s) { }
    @Override public void loginResultOnPageFinished(String s, String s1) { }
    @Override public void setTPFloatingMenu(String s) { }
    @Override public void contentsSharing(String s) { }
    @Override public void setDelayCartCount() { }
    @Override public void setLayerTodayBenefitListData(String s) { }
    @Override public void showMediaPlayer(String mediaUrl) { }
    @Override public void showFilterLayout(boolean flag) { }
    @Override public void setMainPopupContentHeight(int mainPopupIdx, int contetnHeight) { }
    @Override public void showGateMenu() { }
    @Override public void viewPosition(String s) { }
    @Override public void checkAfterLoginTalk() { }
    @Override public void onVerifyChecked(boolean val, String message) { }
    @Override public void updateMyNewsNum(String type) { }
    @Override public void toggleConsultingTalkNewIC(boolean isDisplay) { }
    @Override public void setShillaStaff(boolean myShillaStaff) { }
    @Override public void setCartCount(int cartCount) { }
    @Override public void hideTPBottomMenu() { }
    @Override public void setNeedCheckBackPress(boolean isNeedCheckBackPress) { }
    @Override public void showVideoLibrary(String callBackFuntion) { }
    @Override public void showRecommendShop(int position) { }
    @Override public void addStringForDevLogView(String str) { }
    @Override public void backPopupWebview() { }
    @Override public void blackCustomer(String s) { }
    @Override public void gobackOtherService(String s, String s1, String s2) { }
    @Override public void showAirportInfo() { }
    @Override public void showBankingApp(String s) { }
    @Override public void showNativePlayer(String s) { }
    @Override public void webBfcmStart(String s) { }
}
