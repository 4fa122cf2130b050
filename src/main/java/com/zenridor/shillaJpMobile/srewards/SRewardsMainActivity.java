/*
 * Shows a web-based rewards service inside one WebView and bridges it to native screens, cookies
 * and back navigation. onCreate configures the WebView, then builds a start URL from intent
 * extras; onNewIntent rebuilds one for each later intent. Both follow the same pattern: take a
 * candidate from the extras or from a data URI, fall back to servicePath when its host is not in
 * validUrls, add tracking through ECTracking.makeUrl, wrap it with Navigator.makeLandingParameter
 * where required, and load it with extraHeaders. UriWebViewClient routes each navigation to the
 * WebView, an external app or a push-setting screen. After the service root first finishes loading
 * since the last resume, it also injects the stored login data. pageLoaded and reloadOnResume are
 * shared between that client and onResume.
 */
package com.zenridor.shillaJpMobile.srewards;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.shilla.dfs.ec.common.BusProvider;
import com.shilla.dfs.ec.common.ECTracking;
import com.shilla.dfs.ec.common.ECUtil;
import com.shilla.dfs.ec.common.fab.FloatingActionMenu;
import com.shilla.dfs.ec.common.navigator.Navigator;
import com.shilla.dfs.ec.common.navigator.NavigatorValue;
import com.shilla.dfs.ec.common.util.DeviceUtil;
import com.shilla.dfs.ec.common.util.ECCommDialog;
import com.shilla.dfs.ec.common.util.Logger;
import com.shilla.dfs.ec.common.webview.WebViewClient;
import com.zenridor.shillaJpMobile.R;
import com.zenridor.shillaJpMobile.push.PushPortalUtil;
import com.zenridor.shillaJpMobile.push.apppushsetting.AdvertisingPushSetting;
import com.zenridor.shillaJpMobile.push.apppushsetting.AppPushSetting;
import com.zenridor.shillaJpMobile.push.apppushsetting.SRewardsPushSetting;
import com.zenridor.shillaJpMobile.srewards.util.JsInterface;

import java.util.HashMap;
import java.util.Map;

import app.support.AppModes;
import app.support.NavigationHelper;
import app.support.NotificationHelper;
import app.support.PrefStore;

import org.apache.commons.lang3.StringEscapeUtils;

import retrofit2.Call;
import retrofit2.Response;

import ixnodex.common.retrofit.RetrofitUtil;
import ixnodex.common.retrofit.vo.ResultVO;
import ixnodex.common.retrofit.vo.RetrofitCallbackListener;
import ixnodex.osd.common.activity.NavigatorManager;
import ixnodex.osd.common.activity.OApplication;
import ixnodex.osd.common.sharedpre.File_Setting;

public class SRewardsMainActivity extends Activity {
    private static final String TAG = NotificationHelper.unscramble("");
    /**
     * Created in onCreate; a message whose what is 0 clears loadingBlocked, and other message
     * codes are ignored.
     */
    public Handler handler;
    /**
     * Makes credential injection in onPageFinished run once per resume: onResume sets it to false
     * and the injection sets it to true.
     */
    public boolean pageLoaded = false;
    /**
     * Set just before the advertising push screen opens; onResume consumes it once, loading a
     * fixed URL without extraHeaders.
     */
    public boolean reloadOnResume = false;
    public boolean loadingBlocked;
    /**
     * Headers sent with every navigation this class starts, except the onResume reload and the
     * composed loadUrl strings in onPageFinished and shouldOverrideUrlLoading.
     */
    public Map<String, String> extraHeaders;
    /**
     * Root URL of the web service, read from a string resource; it is the fallback for every
     * rejected or missing URL and the page that triggers login injection.
     */
    private String servicePath;
    /**
     * Filled from the landing URI's query in onNewIntent; it becomes null when that parameter is
     * absent.
     */
    public String queryValue = "";
    /**
     * Kept as a field because the delayed Runnable in onNewIntent reads it a second later; a newer
     * intent arriving within that second replaces what is loaded.
     */
    public String pendingUrl;
    private FloatingActionMenu floatingMenu;
    public WebView webView;
    /**
     * Time of the last "press again to exit" toast; a second back press within 1500 ms of it
     * closes the app.
     */
    private long lastBackPressTime = 0L;
    private Context appContext;
    /**
     * Hosts accepted by isValidUrl, loaded in onCreate; while this is null every URL is rejected.
     */
    public String[] validUrls;

    private void init() {
    }

    /**
     * From API 17 the base is wrapped in a configuration context built from its own current
     * configuration, so resources resolve against it; older versions attach the application
     * context instead.
     */
    public void attachBaseContext(Context base) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            super.attachBaseContext(base.createConfigurationContext(base.getResources().getConfiguration()));
        } else {
            super.attachBaseContext(base.getApplicationContext());
        }

    }

    /**
     * Passing 0, 0 closes the activity with no exit animation; onResume does the same for entry.
     */
    public void finish() {
        this.overridePendingTransition(0, 0);
        super.finish();
    }

    /**
     * Setup order matters: servicePath and validUrls must exist before the start URL is chosen,
     * because isValidUrl and the fallback both read them. The first load may then be stopped and
     * replaced when a deep-link location is present.
     */
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.i(PushPortalUtil.decode(""), NotificationHelper.unscramble(""));
        // Registers this activity with the application-wide activity list.
        OApplication.getInstance().addActivity(this);
        this.servicePath = this.getString(R.string.srewardsWebServicePath);
        this.setContentView(R.layout.activity_srewards_main);
        this.init();
        this.webView = (WebView) this.findViewById(R.id.webview);
        this.appContext = this.getApplicationContext();
        this.webView.setWebChromeClient(new CustomWebChromeClient());
        // Caching, JavaScript, DOM storage, zoom, image loading and file access are all set on the
        // same settings object before any page loads.
        this.webView.getSettings().setAppCacheEnabled(true);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setDomStorageEnabled(true);
        this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.webView.getSettings().setBuiltInZoomControls(true);
        this.webView.getSettings().setSupportMultipleWindows(false);
        this.webView.getSettings().setSupportZoom(false);
        this.webView.getSettings().setBlockNetworkImage(false);
        this.webView.getSettings().setLoadsImagesAutomatically(true);
        this.webView.getSettings().setUseWideViewPort(true);
        // Every request bypasses the HTTP cache, so each navigation fetches fresh content.
        this.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        this.webView.getSettings().setDefaultTextEncodingName(PushPortalUtil.decode(""));
        this.webView.getSettings().setAllowFileAccess(true);
        this.webView.getSettings().setLoadsImagesAutomatically(true);
        // When the device info map lacks the expected key, a fixed default replaces the device
        // size value.
        Map<String, String> device_info = DeviceUtil.deviceInfo(this.appContext);
        String deviceSz = device_info.containsKey(NotificationHelper.unscramble("")) ? device_info.get(PushPortalUtil.decode("")) : NotificationHelper.unscramble("");
        String user_agent = this.webView.getSettings().getUserAgentString();
        // The device size is wrapped in fixed text and appended to the stock user agent, so every
        // request reports it to the server.
        user_agent = (new StringBuilder()).insert(0, user_agent).append(PushPortalUtil.decode("")).append(deviceSz).append(NotificationHelper.unscramble("")).toString();
        this.webView.getSettings().setUserAgentString(user_agent);
        // This setting exists only from API 21; on older versions the WebView default applies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // Exposes a JsInterface bound to this activity to page scripts under a helper-supplied
        // name.
        this.webView.addJavascriptInterface(new JsInterface(this), PushPortalUtil.decode(""));
        this.webView.setNetworkAvailable(true);
        this.webView.setWebViewClient(new UriWebViewClient());
        CookieManager cookieManager = CookieManager.getInstance();
        // Third-party cookie acceptance can only be set from API 21; older versions get no
        // explicit cookie setup here.
        if (null != cookieManager && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptCookie(true);
            cookieManager.setAcceptThirdPartyCookies(this.webView, true);
        }

        // Must be loaded before the first isValidUrl call below, or every candidate URL would fall
        // back to servicePath.
        this.validUrls = this.getResources().getStringArray(R.array.srewards_valid_url);
        this.extraHeaders = new HashMap<>();
        this.extraHeaders.put(NotificationHelper.unscramble(""), PushPortalUtil.decode(""));
        this.handler = new Handler() {
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    loadingBlocked = false;
                }

            }
        };
        // Records this screen on the Navigator stack; onKeyDown later asks Navigator whether any
        // such entries remain.
        Navigator.pushNavigatorValue(NavigatorValue.SREWARD_ACTIVITY);
        Intent intent = this.getIntent();
        String trackParam = "";
        String clickURL;
        // First candidate: a string extra, or empty when it is absent.
        if (intent.hasExtra(NotificationHelper.unscramble(""))) {
            clickURL = intent.getStringExtra(PushPortalUtil.decode(""));
        } else {
            clickURL = "";
        }

        Bundle param;
        String location;
        // A bundle extra takes precedence when it holds the location key. A location containing
        // the marker is HTML-unescaped (for example "&amp;" becomes "&"), and any other location
        // clears the candidate, even one set from the string extra.
        if (intent.hasExtra(NotificationHelper.unscramble(""))) {
            param = intent.getBundleExtra(PushPortalUtil.decode(""));
            if (param != null && param.containsKey(NotificationHelper.unscramble(""))) {
                location = param.getString(PushPortalUtil.decode(""));
                if (location != null && location.contains(NotificationHelper.unscramble(""))) {
                    clickURL = StringEscapeUtils.unescapeHtml4(location);
                } else {
                    clickURL = "";
                }
            }
        }

        // Empty or unlisted URLs become servicePath, so a link to an unknown host still opens the
        // service root.
        if (TextUtils.isEmpty(clickURL) || !this.isValidUrl(clickURL)) {
            clickURL = this.servicePath;
        }

        if (intent.hasExtra(ECTracking.TRACK_PARAMETER)) {
            trackParam = intent.getStringExtra(ECTracking.TRACK_PARAMETER);
        }

        // Tracking is added only when the intent carried a non-empty tracking parameter.
        if (!TextUtils.isEmpty(trackParam)) {
            clickURL = ECTracking.makeUrl(clickURL, trackParam);
            Logger.d(ECTracking.LOG_TAG, (new StringBuilder()).insert(0, PushPortalUtil.decode("")).append(clickURL).toString());
        }

        this.webView.loadUrl(Navigator.makeLandingParameter(clickURL), this.extraHeaders);
        // Copies the app's default cookies into the WebView store for servicePath, then persists
        // them with sync below API 21 and with flush on newer versions.
        ECUtil.appDefaultCookieCopyToWebview(this.appContext, "", this.servicePath);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().sync();
        } else {
            CookieManager.getInstance().flush();
        }

        // Deep-link override: the location is split and its second piece is used. Its first three
        // characters are dropped and the rest is appended to servicePath; for example, a piece
        // "abcpage" gives servicePath + "page", and a piece shorter than three characters adds
        // nothing because Math.min clamps the index.
        if (intent.hasExtra(NotificationHelper.unscramble(""))) {
            param = intent.getExtras();
            location = param.getString(PushPortalUtil.decode(""));
            if (location != null && location.contains(NotificationHelper.unscramble("")) && location.split(PushPortalUtil.decode("")).length > 1 && location.contains(NotificationHelper.unscramble(""))) {
                String lastUrls = location.split(PushPortalUtil.decode(""))[1];
                String lURL = (new StringBuilder()).insert(0, this.servicePath).append(lastUrls.substring(Math.min(3, lastUrls.length()))).toString();
                Logger.d(NotificationHelper.unscramble(""), (new StringBuilder()).insert(0, PushPortalUtil.decode("")).append(lURL).toString());
                // Stops the load started above, so only the deep-link page is shown.
                this.webView.stopLoading();
                if (!TextUtils.isEmpty(trackParam)) {
                    lURL = ECTracking.makeUrl(lURL, trackParam);
                    Logger.d(ECTracking.LOG_TAG, (new StringBuilder()).insert(0, NotificationHelper.unscramble("")).append(lURL).toString());
                }

                this.webView.loadUrl(Navigator.makeLandingParameter(lURL), this.extraHeaders);
            } else {
                // Without a usable location the same start URL is loaded a second time.
                this.webView.loadUrl(Navigator.makeLandingParameter(clickURL), this.extraHeaders);
            }
        }

        // The floating menu starts hidden and unanimated; nothing here makes it visible.
        this.floatingMenu = (FloatingActionMenu) this.findViewById(R.id.floatingmenu_srewards);
        this.floatingMenu.setIconAnimated(false);
        this.floatingMenu.setVisibility(View.GONE);
    }

    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Back is handled in priority order. NavigatorManager.goBackService comes first, and the
     * activity finishes only if no SReward entries remain. Then WebView history is tried, and
     * finally a double-press exit applies. Other keys use the default handling.
     */
    @SuppressLint("NewApi")
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger.w(PushPortalUtil.decode(""), NotificationHelper.unscramble(""));
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (NavigatorManager.goBackService(this, this.webView)) {
                if (Navigator.isSRewardActivityEmpty()) {
                    Logger.w(PushPortalUtil.decode(""), NotificationHelper.unscramble(""));
                    this.finish();
                }
            } else if (this.webView.canGoBack()) {
                Logger.d(PushPortalUtil.decode(""), NotificationHelper.unscramble(""));
                this.webView.goBack();
            } else {
                // A first press, or one made more than 1500 ms after the last toast, shows the
                // toast and returns false. That is the only back path that reports the key as
                // unhandled.
                if (System.currentTimeMillis() > this.lastBackPressTime + 1500L) {
                    Toast.makeText(this.appContext, this.getString(R.string.gate_page_back_pressed), Toast.LENGTH_LONG).show();
                    this.lastBackPressTime = System.currentTimeMillis();
                    return false;
                }

                // Example: a toast at t=10000 and a press at t=11200 pass 11200 <= 11500, so the
                // task moves back, the activity finishes and the process is killed.
                if (System.currentTimeMillis() <= this.lastBackPressTime + 1500L) {
                    this.moveTaskToBack(true);
                    this.finish();
                    Process.killProcess(Process.myPid());
                }
            }

            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Picks one URL per new intent from three sources in order: a data URI with the expected
     * marker, then a string extra, then a bundle extra. With none of these, it goes to servicePath
     * for tray launches and otherwise reloads the current page.
     */
    public void onNewIntent(Intent intent) {
        boolean trayLaunchFlag = false;
        String clickURL = "";
        if (intent != null) {
            // clickURL here holds the tracking parameter value, not a URL; trayLaunchFlag decides
            // whether the result is wrapped with makeLandingParameter.
            trayLaunchFlag = intent.getBooleanExtra(PushPortalUtil.decode(""), false);
            if (intent.hasExtra(ECTracking.TRACK_PARAMETER)) {
                clickURL = intent.getStringExtra(ECTracking.TRACK_PARAMETER);
            }
        }

        Navigator.pushNavigatorValue(NavigatorValue.SREWARD_ACTIVITY);
        Logger.d(NotificationHelper.unscramble(""));
        Uri uri = intent.getData();
        String lURL;
        // Uses the same split-and-drop-three rule as onCreate, so the result always starts with
        // servicePath; this branch returns early and skips the extras entirely.
        if (uri != null) {
            lURL = uri.toString();
            if (lURL.contains(PushPortalUtil.decode("")) && lURL.split(NotificationHelper.unscramble("")).length > 1) {
                String lastUrls = lURL.split(NotificationHelper.unscramble(""))[1];
                Logger.d(PushPortalUtil.decode(""), (new StringBuilder()).insert(0, NotificationHelper.unscramble("")).append(lastUrls).append(PushPortalUtil.decode("")).append(lastUrls.substring(Math.min(3, lastUrls.length()))).toString());
                lURL = (new StringBuilder()).insert(0, this.servicePath).append(lastUrls.substring(Math.min(3, lastUrls.length()))).toString();
                if (!TextUtils.isEmpty(clickURL)) {
                    lURL = ECTracking.makeUrl(lURL, clickURL);
                    Logger.d(ECTracking.LOG_TAG, (new StringBuilder()).insert(0, NotificationHelper.unscramble("")).append(lURL).toString());
                }

                if (trayLaunchFlag) {
                    lURL = Navigator.makeLandingParameter(lURL);
                    Logger.d(PushPortalUtil.decode(""), (new StringBuilder()).insert(0, NotificationHelper.unscramble("")).append(lURL).toString());
                }

                this.webView.loadUrl(lURL, this.extraHeaders);
                return;
            }
        }

        lURL = intent.getStringExtra(PushPortalUtil.decode(""));
        intent.getStringExtra(NotificationHelper.unscramble(""));
        if (lURL != null && !"".equals(lURL)) {
            Logger.i(PushPortalUtil.decode(""), (new StringBuilder()).insert(0, NotificationHelper.unscramble("")).append(lURL).toString());
            // A URL that equals servicePath once a fixed suffix is appended is replaced by
            // servicePath itself.
            if (this.servicePath.equals((new StringBuilder()).insert(0, lURL).append(PushPortalUtil.decode("")).toString())) {
                lURL = this.servicePath;
            }

            // Unlisted hosts fall back to servicePath before the query is read, so queryValue then
            // comes from the service root.
            if (!this.isValidUrl(lURL)) {
                lURL = this.servicePath;
            }

            Uri landingUri = Uri.parse(lURL);
            this.queryValue = landingUri.getQueryParameter(NotificationHelper.unscramble(""));
            String merc_code = landingUri.getQueryParameter(PushPortalUtil.decode(""));
            Logger.d(NotificationHelper.unscramble(""), (new StringBuilder()).insert(0, PushPortalUtil.decode("")).append(this.queryValue).append(NotificationHelper.unscramble("")).append(merc_code).toString());

            if (!TextUtils.isEmpty(clickURL)) {
                lURL = ECTracking.makeUrl(lURL, clickURL);
                Logger.d(ECTracking.LOG_TAG, (new StringBuilder()).insert(0, PushPortalUtil.decode("")).append(lURL).toString());
            }

            if (trayLaunchFlag) {
                lURL = Navigator.makeLandingParameter(lURL);
                Logger.d(NotificationHelper.unscramble(""), (new StringBuilder()).insert(0, PushPortalUtil.decode("")).append(lURL).toString());
            }

            this.webView.loadUrl(lURL, this.extraHeaders);
        } else {
            // The bundle location is HTML-unescaped and checked against validUrls; a null location
            // stays null and is not replaced.
            Bundle content = intent.getBundleExtra(NotificationHelper.unscramble(""));
            if (content != null) {
                this.pendingUrl = StringEscapeUtils.unescapeHtml4(intent.getBundleExtra(PushPortalUtil.decode("")).getString(NotificationHelper.unscramble("")));
                if (this.pendingUrl != null && !this.isValidUrl(this.pendingUrl)) {
                    this.pendingUrl = this.servicePath;
                }
                Logger.i(PushPortalUtil.decode(""), (new StringBuilder()).insert(0, NotificationHelper.unscramble("")).append(this.pendingUrl).toString());
                if (!TextUtils.isEmpty(clickURL)) {
                    this.pendingUrl = ECTracking.makeUrl(this.pendingUrl, clickURL);
                    Logger.d(ECTracking.LOG_TAG, (new StringBuilder()).insert(0, PushPortalUtil.decode("")).append(this.pendingUrl).toString());
                }

                if (trayLaunchFlag) {
                    this.pendingUrl = Navigator.makeLandingParameter(this.pendingUrl);
                    Logger.d(NotificationHelper.unscramble(""), (new StringBuilder()).insert(0, PushPortalUtil.decode("")).append(this.pendingUrl).toString());
                }

                (new Handler()).postDelayed(new Runnable() {
                    public void run() {
                        webView.loadUrl(pendingUrl, extraHeaders);
                    }
                }, 1000L);
            } else {
                // Tracking is added only when a new URL is built; reloading an existing page keeps
                // its URL unchanged.
                String goURL;
                if (trayLaunchFlag) {
                    goURL = this.servicePath;
                    if (!TextUtils.isEmpty(clickURL)) {
                        goURL = ECTracking.makeUrl(goURL, clickURL);
                        Logger.d(ECTracking.LOG_TAG, (new StringBuilder()).insert(0, NotificationHelper.unscramble("")).append(goURL).toString());
                    }

                    lURL = Navigator.makeLandingParameter(goURL);
                    Logger.d(PushPortalUtil.decode(""), (new StringBuilder()).insert(0, NotificationHelper.unscramble("")).append(lURL).toString());
                    this.webView.loadUrl(lURL, this.extraHeaders);
                } else {
                    if (ECUtil.isEmpty(this.webView.getUrl())) {
                        goURL = this.servicePath;
                        if (!TextUtils.isEmpty(clickURL)) {
                            goURL = ECTracking.makeUrl(goURL, clickURL);
                            Logger.d(ECTracking.LOG_TAG, (new StringBuilder()).insert(0, PushPortalUtil.decode("")).append(goURL).toString());
                        }
                    } else {
                        goURL = this.webView.getUrl();
                    }

                    this.webView.loadUrl(goURL, this.extraHeaders);
                }
            }
        }

    }

    /**
     * CookieSyncManager is paused only below API 21, matching the startSync in onResume.
     */
    public void onPause() {
        super.onPause();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().stopSync();
        }

    }

    /**
     * The one-shot reload runs before super.onResume. Clearing pageLoaded lets the next finished
     * load of servicePath inject login data again.
     */
    public void onResume() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().startSync();
        }

        if (this.reloadOnResume) {
            this.reloadOnResume = false;
            this.webView.loadUrl(PushPortalUtil.decode(""));
        }

        this.overridePendingTransition(0, 0);
        super.onResume();
        this.pageLoaded = false;
    }

    /**
     * Matches the URL's host exactly, or as a subdomain through the "." prefix. For an entry
     * "example.com", "example.com" and "m.example.com" pass but "badexample.com" fails. A URL with
     * no host, or an empty or missing list, returns false.
     */
    public boolean isValidUrl(String url) {
        String host = Uri.parse(url).getHost();
        if (host != null && this.validUrls != null && this.validUrls.length > 0) {
            for (int i = 0; i < this.validUrls.length; ++i) {
                if (host.equals(this.validUrls[i]) || host.endsWith("." + this.validUrls[i])) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Builds an intent from a helper-supplied action and category and adds this package name under
     * a helper key. Any exception, such as no app handling the URL, is swallowed, so callers still
     * treat the URL as handled.
     */
    public void openExternalUrl(String url) {
        try {
            Intent extBrowser = new Intent(NotificationHelper.unscramble(""), Uri.parse(url));
            extBrowser.addCategory(PushPortalUtil.decode(""));
            extBrowser.putExtra(NotificationHelper.unscramble(""), this.getPackageName());
            this.startActivity(extBrowser);
        } catch (Exception ex) {
        }

    }

    /**
     * Also installed on child WebViews created by onCreateWindow, so popups follow the same
     * routing rules.
     */
    private class UriWebViewClient extends WebViewClient {

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Logger.d(NavigationHelper.decrypt(""), (new StringBuilder()).insert(0, AppModes.decrypt("")).append(url).toString());
        }

        /**
         * If the URL contains the marker and its first split piece equals servicePath (case
         * ignored), it is normalised to that piece before the root check.
         */
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Logger.d(NavigationHelper.decrypt(""), (new StringBuilder()).insert(0, AppModes.decrypt("")).append(url).toString());
            if (url.contains(NavigationHelper.decrypt(""))) {
                String splitURL = url.split(AppModes.decrypt(""))[0];
                if (servicePath.equalsIgnoreCase(splitURL)) {
                    url = splitURL;
                }
            }

            if (!SRewardsMainActivity.this.pageLoaded && url.equalsIgnoreCase(servicePath)) {
                String getLoginID = File_Setting.getLoginId(appContext);
                String getToken = File_Setting.getToken(appContext);
                String getAuto = "";
                // An auto-login value of 1 selects one flag string; any other value selects the
                // other.
                if (File_Setting.getAutoLogin(appContext) == 1) {
                    getAuto = NavigationHelper.decrypt("");
                } else {
                    getAuto = AppModes.decrypt("");
                }

                if (!SRewardsMainActivity.this.pageLoaded) {
                    // Only a non-empty login ID and a non-empty token lead to a loadUrl carrying
                    // both values and the auto-login flag, plus an event on BusProvider. Otherwise
                    // a different fixed URL is loaded, and pageLoaded is set either way.
                    if (getLoginID != null && !getLoginID.isEmpty() && getToken != null && !getToken.isEmpty()) {
                        SRewardsMainActivity.this.webView.loadUrl((new StringBuilder(AppModes.decrypt(""))).append(getLoginID).append(NavigationHelper.decrypt("")).append(getToken).append(AppModes.decrypt("")).append(getAuto).append(NavigationHelper.decrypt("")).toString());
                        BusProvider.getInstance().post(AppModes.decrypt(""));
                    } else {
                        SRewardsMainActivity.this.webView.loadUrl(NavigationHelper.decrypt(""));
                    }

                    SRewardsMainActivity.this.pageLoaded = true;
                }
            }

        }

        /**
         * NavigationHelper.openOtherService gets the first chance at every URL. Cookies are then
         * copied and persisted before the URL is routed. Returning true stops the WebView's own
         * load of the URL; false lets it proceed.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.d(NavigationHelper.decrypt(""), (new StringBuilder()).insert(0, AppModes.decrypt("")).append(url).toString());
            if (NavigationHelper.openOtherService(view.getContext(), NavigationHelper.decrypt(""), url)) {
                return true;
            } else {
                ECUtil.appDefaultCookieCopyToWebview(appContext, "", servicePath);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    CookieSyncManager.getInstance().sync();
                } else {
                    CookieManager.getInstance().flush();
                }

                // When any of these five markers appears, the final else hands the URL to an
                // intent built with a helper-supplied action.
                if (!url.contains(AppModes.decrypt("")) && !url.contains(NavigationHelper.decrypt("")) && !url.contains(AppModes.decrypt("")) && !url.contains(NavigationHelper.decrypt("")) && !url.contains(AppModes.decrypt(""))) {
                    // URLs with this prefix open in another app; FLAG_ACTIVITY_NEW_TASK is needed
                    // because the application context starts the activity.
                    if (url.startsWith(AppModes.decrypt(""))) {
                        Intent intent = new Intent(NavigationHelper.decrypt(""), Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        appContext.startActivity(intent);
                        return true;
                    } else if (!url.contains(AppModes.decrypt("")) && !url.contains(NavigationHelper.decrypt("")) && !url.contains(AppModes.decrypt("")) && !url.contains(NavigationHelper.decrypt("")) && !url.contains(AppModes.decrypt(""))) {
                        // On API 19 and above, the device UUID from DeviceUtil is passed to the
                        // page through loadUrl; normal routing below still runs afterwards.
                        if(url.contains(AppModes.decrypt(""))) {
                            Logger.i(NavigationHelper.decrypt(""), AppModes.decrypt(""));
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {     // 4.4 이상의 sdk
                                Logger.i(NavigationHelper.decrypt(""), (new StringBuilder()).insert(0, AppModes.decrypt("")).append(DeviceUtil.getUUID(appContext)).toString());
                                webView.loadUrl((new StringBuilder()).insert(0, NavigationHelper.decrypt("")).append(DeviceUtil.getUUID(appContext)).append(AppModes.decrypt("")).toString());
                            }
                        }
                        // Listed hosts load in place with extraHeaders, and everything else goes
                        // to openExternalUrl. Only an exception returns false, letting the WebView
                        // load the URL itself.
                        try {
                            if (isValidUrl(url)) {
                                view.loadUrl(url, SRewardsMainActivity.this.extraHeaders);
                                return true;
                            } else {
                                openExternalUrl(url);
                                return true;
                            }
                        } catch (Exception e) {
                            return false;
                        }
                    } else {
                        if (url.contains(NavigationHelper.decrypt(""))) {
                            // When the registration call returns true, the push settings screen
                            // opens at once. Separately, its callback opens the screen again on a
                            // successful response whose result code matches, and shows a failure
                            // dialog otherwise.
                            if (RetrofitUtil.fnCallBackPushDeviceRegistJP(appContext, new RetrofitCallbackListener<ResultVO>() {
                                @Override
                                public void onResponse(Call<ResultVO> call, Response<ResultVO> response) {
                                    if (response.isSuccessful() && PrefStore.unscramble("").equals(response.body().getResultCode())) {
                                        Intent intent = new Intent(SRewardsMainActivity.this, SRewardsPushSetting.class);
                                        startActivity(intent);
                                    } else {
                                        ECCommDialog.failAPIDialog(appContext, R.drawable.small_icon);
                                    }
                                }

                                @Override
                                public void onfail(Call<ResultVO> call, Throwable t) {
                                    ECCommDialog.failAPIDialog(appContext, R.drawable.small_icon);
                                }
                            })) {
                                Intent intent = new Intent(SRewardsMainActivity.this, SRewardsPushSetting.class);
                                startActivity(intent);
                            }
                        } else if (url.contains(AppModes.decrypt(""))) {
                            Intent pushSettingIntent = new Intent(appContext, AppPushSetting.class);
                            // Opened for a result with request code 50000, sliding in from the
                            // right.
                            startActivityForResult(pushSettingIntent, 50000);
                            SRewardsMainActivity.this.overridePendingTransition(R.anim.slide_in_from_right, R.anim.anim_alpha100);
                        } else if (url.contains(NavigationHelper.decrypt(""))) {
                            Logger.i(AppModes.decrypt(""), NavigationHelper.decrypt(""));
                            // Flags a reload for the next onResume, so the page refreshes on
                            // return from the advertising settings.
                            SRewardsMainActivity.this.reloadOnResume = true;
                            Intent advertisingIntent = new Intent(SRewardsMainActivity.this, AdvertisingPushSetting.class);
                            startActivity(advertisingIntent);
                        }

                        // URLs carrying a marker are always consumed, even when none of the three
                        // screen branches match.
                        return true;
                    }
                } else {
                    Intent phoneIntent = new Intent(NavigationHelper.decrypt(""));
                    phoneIntent.setData(Uri.parse(url));
                    SRewardsMainActivity.this.startActivity(phoneIntent);
                    return true;
                }
            }
        }
    }

    public class CustomWebChromeClient extends WebChromeClient {

        /**
         * Builds a child WebView with the same navigation client, JavaScript and DOM storage, and
         * adds it inside the main WebView. It is passed back through the transport message so the
         * new window's content loads into it.
         */
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, final Message resultMsg) {
            WebView newWebView = new WebView(appContext);
            newWebView.setWebViewClient(new UriWebViewClient());
            newWebView.getSettings().setJavaScriptEnabled(true);
            newWebView.getSettings().setDomStorageEnabled(true);
            SRewardsMainActivity.this.webView.addView(newWebView);
            ((WebView.WebViewTransport) resultMsg.obj).setWebView(newWebView);
            resultMsg.sendToTarget();
            return true;
        }

        public void onCloseWindow(WebView window) {
        }

        /**
         * The dialog cannot be cancelled, so OK is the only way to resolve the result. Returning
         * true tells the WebView the alert was handled natively.
         */
        public boolean onJsAlert(final WebView view, String url, String message, final JsResult result) {
            (new AlertDialog.Builder(view.getContext())).setTitle(NotificationHelper.unscramble(""))
                    .setMessage(message).setIcon(R.drawable.small_icon)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    }).setCancelable(false).create().show();
            return true;
        }

        /**
         * OK resolves the script's confirm() as true through confirm(), and Cancel resolves it as
         * false through cancel().
         */
        public boolean onJsConfirm(final WebView view, final String url, String message, final JsResult result) {
            (new AlertDialog.Builder(view.getContext())).setTitle(PrefStore.unscramble(""))
                    .setMessage(message).setIcon(R.drawable.small_icon)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            result.cancel();
                        }
                    }).create().show();
            return true;
        }

        /**
         * Logs each page console message with its line and source at error level; returning true
         * keeps the WebView from logging it again.
         */
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            Logger.e(PrefStore.unscramble(""),
                    (new StringBuilder()).insert(0, consoleMessage.message())
                            .append(NotificationHelper.unscramble(""))
                            .append(consoleMessage.lineNumber()).append(PrefStore.unscramble(""))
                            .append(consoleMessage.sourceId()).toString());
            return true;
        }

        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }
}
