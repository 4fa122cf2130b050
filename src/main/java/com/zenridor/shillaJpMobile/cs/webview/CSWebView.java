/*
 * Hosts web pages in a WebView subclass and turns JavaScript bridge messages into native actions.
 * Each constructor appends a suffix to the user agent. Callers then call setECBaseControl and
 * optionally setProgressBar, and after that setWebView, which configures settings and cookies,
 * registers a JsBridge and builds the page and chrome clients; those clients capture baseControl,
 * and progressBar is checked, only at that moment. The bridge is given messageHandler, which
 * parses msg.obj as a URI for code 9300, picks a branch by its host and calls baseControl, or
 * opens a date picker whose result goes back through ecCommonCallback. Scroll and touch-up events
 * are forwarded to an optional callback.
 */
package com.zenridor.shillaJpMobile.cs.webview;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.ProgressBar;

import com.shilla.dfs.ec.common.ECUtil;
import com.shilla.dfs.ec.common.util.Logger;
import com.shilla.dfs.ec.common.webview.ECBaseControl;
import com.zenridor.shillaJpMobile.communication.util.JsInterface;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import app.support.AppModes;
import app.support.AppUtil;
import app.support.EcWebViewClient;
import app.support.JsBridge;
import app.support.NetworkUtil;
import app.support.WebChromeHandler;

public class CSWebView extends WebView {
    /**
     * Kept for the bridge, the clients, the private storage directories and the date dialog, since
     * each needs a Context after construction.
     */
    private final Context context;
    public WebChromeHandler chromeClient;
    public ECBaseControl baseControl;
    private CSIScrollChangedCallback mScrollChangedCallback;
    private ProgressBar progressBar = null;
    /**
     * Starts true; once a load reaches 100 it becomes false and stays false until
     * setProgressVisible(true) is called.
     */
    private boolean progressVisible = true;
    public JsBridge jsBridge;
    private EcWebViewClient pageClient;

    /**
     * Set on the bridge in setWebView; every method has an empty body, so these bridge requests
     * have no effect in this view.
     */
    public JsBridge.IJsListener jsListener = new JsBridge.IJsListener() {
        @Override
        public void requestLogOut() {
        }

        @Override
        public void requestLogIn(String url) {
        }

        @Override
        public void requestDeviceAutoOn(String url) {
        }

        @Override
        public void requestDeviceState(String url) {
        }

        @Override
        public void requestCodeInfo() {
        }

        @Override
        public void goMain() {
        }
    };

    /**
     * Created without a Looper argument, so it binds to the looper of the thread that constructs
     * the view, and handleMessage runs there; code on other threads can reach this thread by
     * sending it messages.
     */
    public final Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only code 9300 is handled; any other what value falls through and is ignored.
            switch (msg.what) {
                case 9300 :
                    // The message object must be a String URL; the host chooses the action and
                    // query parameters carry its arguments.
                    Uri uri = Uri.parse((String) msg.obj);
                    String host = uri.getHost();

                    if (host.equals(NetworkUtil.unscramble(""))) {
                        String showParam = uri.getQueryParameter(JsInterface.decodeString(""));
                        String openLeftParam = uri.getQueryParameter(NetworkUtil.unscramble(""));
                        // If either parameter is missing, nothing is changed.
                        if (showParam != null && openLeftParam != null) {
                            // Each flag is true only when its parameter equals the decoded
                            // constant exactly; any other value gives false.
                            boolean isShow = showParam.equals(JsInterface.decodeString(""));
                            boolean isOpenLeft = openLeftParam.equals(NetworkUtil.unscramble(""));
                            // Only the show and open-left flags come from the URI; the first
                            // argument and the other three flags are fixed.
                            baseControl.transGnb(
                                "",
                                isShow,
                                false,
                                isOpenLeft,
                                false,
                                false
                            );
                        }
                    }
                    else if (host.equals(JsInterface.decodeString(""))) {
                        String popurl = uri.getQueryParameter(NetworkUtil.unscramble(""));
                        baseControl.showPopupWebview(popurl);
                    }
                    else if (host.equals(JsInterface.decodeString(""))) {
                        String popurl = uri.getQueryParameter(NetworkUtil.unscramble(""));
                        baseControl.closePopupWebview(popurl);
                    }
                    else if (host.equals(JsInterface.decodeString(""))) {
                        String popurl = uri.getQueryParameter(NetworkUtil.unscramble(""));
                        baseControl.openPopUpWebViewTop(popurl);
                    }
                    else if (host.equals(JsInterface.decodeString(""))) {
                        baseControl.showPushSettingView(true);
                    }else if (host.equals(NetworkUtil.unscramble(""))) {
                        String pay = uri.getQueryParameter(JsInterface.decodeString(""));
                        // The installed app version is sent back together with the callback name
                        // read from the query.
                        String versionName = ECUtil.getAppVersion(context);
                        baseControl.ecCommonCallback(pay,versionName);
                    }
                    else if (host.equals(NetworkUtil.unscramble(""))) {
                        baseControl.showFilterLayout(false);
                    }
                    else if (host.equals(JsInterface.decodeString(""))) {
                        baseControl.showFilterLayout(true);
                    }
                    else if (host.equals(NetworkUtil.unscramble(""))) {
                        String type = uri.getQueryParameter(JsInterface.decodeString(""));
                        String menu = uri.getQueryParameter(NetworkUtil.unscramble(""));
                        String param = uri.getQueryParameter(JsInterface.decodeString(""));
                        // The target URL is built from the type, menu and param values, and type
                        // and menu are also passed on unchanged.
                        String url = ECUtil.getOtherServiceUrl(type, menu, param);
                        baseControl.goOtherService(type, menu, url);
                    }
                    else if (host.equals(NetworkUtil.unscramble(""))) {
                        baseControl.goGateMainLanding();
                    }
                    else if(host.equals(JsInterface.decodeString(""))){
                        // The date parameter is cleaned by a regex removal before parsing, so
                        // separators matching that pattern cannot break the parse in
                        // showDatePicker.
                        String cmd = uri.getQueryParameter(NetworkUtil.unscramble(""));
                        cmd = cmd.replaceAll(NetworkUtil.unscramble(""), "");
                        String callback = uri.getQueryParameter(JsInterface.decodeString(""));
                        showDatePicker(cmd,callback);
                    }else if (host.equals(JsInterface.decodeString(""))) {
                        // The value is upper-cased before comparison, so refresh is enabled only
                        // when the upper-cased value equals the decoded constant.
                        String val = uri.getQueryParameter(NetworkUtil.unscramble("")).toUpperCase();
                        baseControl.webviewRefreshEnabled(val.equals(JsInterface.decodeString("")));
                    }
                    else if (host.equals(NetworkUtil.unscramble(""))) {
                    }
                    break;
            }
        }
    };

    @SuppressLint("NewApi")
    public void setWebView() {
        int currentapiVersion = Build.VERSION.SDK_INT;
        WebSettings s = getSettings();

        // Sets the starting zoom to 100 percent.
        setInitialScale(100);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        setFocusableInTouchMode(true);
        setFocusable(true);
        setSaveEnabled(true);
        setNetworkAvailable(true);
        // The bridge is built with messageHandler, which routes its requests through the host
        // switch above.
        jsBridge = new JsBridge(context,this,messageHandler);
        jsBridge.setJsListener(jsListener);
        // Exposes the bridge to page scripts under a decoded name; pages call it through that
        // global.
        addJavascriptInterface(jsBridge, AppUtil.xorDecode(""));

        // LOAD_NO_CACHE makes every load fetch from the network instead of the HTTP cache.
        s.setCacheMode(WebSettings.LOAD_NO_CACHE);
        s.setJavaScriptEnabled(true);
        s.setJavaScriptCanOpenWindowsAutomatically(true);
        s.setPluginState(WebSettings.PluginState.ON_DEMAND);
        s.setSupportZoom(false);
        s.setBuiltInZoomControls(false);
        s.setDisplayZoomControls(false);
        s.setLoadWithOverviewMode(true);
        s.setUseWideViewPort(true);
        s.setBlockNetworkImage(false);
        s.setLoadsImagesAutomatically(true);
        s.setAllowContentAccess(true);
        s.setDomStorageEnabled(true);
        s.setAppCacheEnabled(true);
        // 1024 * 1024 * 8 = 8,388,608 bytes, an 8 MB application cache limit.
        s.setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = context.getDir(AppModes.decrypt(""), Context.MODE_PRIVATE).getPath();
        s.setAppCachePath(appCachePath);
        s.setDatabaseEnabled(true);
        String default_db = context.getDir(AppUtil.xorDecode(""), Context.MODE_PRIVATE).getPath();
        s.setDatabasePath(default_db);
        s.setAllowFileAccess(true);
        s.setSupportMultipleWindows(true);
        s.setRenderPriority(WebSettings.RenderPriority.HIGH);
        s.setSavePassword(false);
        s.setSaveFormData(false);
        clearFormData();
        // On KitKat and later this is replaced a few lines below by TEXT_AUTOSIZING, so
        // NARROW_COLUMNS stays only on older versions.
        s.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        if (currentapiVersion >= Build.VERSION_CODES.KITKAT) {
            try {
                s.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
            } catch (Exception ignored) {
            }
        }
        // Below Jelly Bean MR2 this replaces the 8 MB limit set above with Long.MAX_VALUE.
        if (currentapiVersion < Build.VERSION_CODES.JELLY_BEAN_MR2) s.setAppCacheMaxSize(Long.MAX_VALUE);
        if (currentapiVersion < Build.VERSION_CODES.JELLY_BEAN_MR1) s.setEnableSmoothTransition(true);
        if (currentapiVersion > Build.VERSION_CODES.JELLY_BEAN) s.setMediaPlaybackRequiresUserGesture(true);

        if (currentapiVersion >= Build.VERSION_CODES.LOLLIPOP) {
            // Blocks HTTP resources on HTTPS pages from Lollipop on.
            s.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        if (currentapiVersion >= Build.VERSION_CODES.JELLY_BEAN) {
            // Stops file URLs from reading other file URLs or any origin; only applied from Jelly
            // Bean, where these setters exist.
            s.setAllowFileAccessFromFileURLs(false);
            s.setAllowUniversalAccessFromFileURLs(false);
        }

        if (currentapiVersion < Build.VERSION_CODES.KITKAT) {
            // Before KitKat the database path set above is replaced with a directory named by a
            // different decoded string.
            s.setDatabasePath(context.getDir(AppModes.decrypt(""), Context.MODE_PRIVATE).getPath());
        }
        CookieManager cookieManager = CookieManager.getInstance();
        if (cookieManager != null) {
            // Third-party cookies need a per-WebView call that exists only from Lollipop, so
            // cookie setup is limited to those versions.
            if (currentapiVersion >= Build.VERSION_CODES.LOLLIPOP) {
                cookieManager.setAcceptCookie(true);
                cookieManager.setAcceptThirdPartyCookies(CSWebView.this, true);
            }
        }
        // baseControl is read here, so setECBaseControl must be called before setWebView or both
        // clients receive its current value, possibly null.
        pageClient = new EcWebViewClient(context, CSWebView.this,baseControl);
        setWebViewClient(pageClient);

        // Progress reporting is wired only if setProgressBar ran before this call; setting a bar
        // later has no effect on the chrome client.
        if (progressBar != null) {
            chromeClient = new WebChromeHandler(context ,CSWebView.this, 0, 0,baseControl) {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {

                    // Example: at 40 the bar shows 40 and is made visible if it was gone; at 100
                    // it is hidden and progressVisible turns false, so later loads go to the else
                    // branch and keep the bar hidden.
                    if (CSWebView.this.progressVisible) {
                        CSWebView.this.progressBar.setProgress(newProgress);
                        if (newProgress == 100) {
                            CSWebView.this.progressBar.setVisibility(View.GONE);
                            CSWebView.this.progressVisible = false;
                        } else {
                            if (CSWebView.this.progressBar.getVisibility() == View.GONE) {
                                CSWebView.this.progressBar.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        CSWebView.this.progressBar.setVisibility(View.GONE);
                    }
                    // The base handler still receives every progress update, whether or not the
                    // bar is used.
                    super.onProgressChanged(view, newProgress);
                }
            };
        }else {
            chromeClient = new WebChromeHandler(context, CSWebView.this,0,0,baseControl);
        }
            setWebChromeClient(chromeClient);
    }

    /**
     * Must be called before setWebView to take effect.
     */
    public void setProgressBar(ProgressBar bar) {
        progressBar = bar;
    }

    public CSIScrollChangedCallback getOnScrollChangedCallback() {
        return mScrollChangedCallback;
    }

    public void setOnScrollChangedCallback(CSIScrollChangedCallback callback) {
        this.mScrollChangedCallback = callback;
    }

    private void appendUserAgentSuffix() {
        // Skipped in the layout editor preview, where changing settings is not wanted.
        if (isInEditMode()) return;
        String original = this.getSettings().getUserAgentString();
        // Appends to the current user agent, so each constructed view gets the suffix exactly
        // once.
        this.getSettings().setUserAgentString(original + AppModes.decrypt(""));
    }

    public CSWebView(Context context) {
        super(context);
        this.context = context;
        appendUserAgentSuffix();
    }

    public CSWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        appendUserAgentSuffix();
    }

    public CSWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        appendUserAgentSuffix();
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {

        // The base class scrolls first; the callback then gets the new (l, t) and the previous
        // (oldl, oldt) offsets.
        super.onScrollChanged(l, t, oldl, oldt);

        CSIScrollChangedCallback callback = this.getOnScrollChangedCallback();

        if (callback != null) {
            callback.onScroll(l, t, oldl, oldt);
        }
    }

    public void setECBaseControl(ECBaseControl base) {
        this.baseControl = base;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The touch-up notice is sent before the WebView handles the event, and the event is
        // always passed on to the base class.
        CSIScrollChangedCallback callback = this.getOnScrollChangedCallback();
        if (callback != null) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_UP) {
                callback.onScrollActionUp();
            }
        }

        return super.onTouchEvent(event);
    }

    /**
     * Callback interface to track this WebView's scroll events
     */
    public interface CSIScrollChangedCallback {
        /**
         * Gets the new and previous horizontal and vertical scroll offsets.
         */
        public void onScroll(int l, int t, int oldl, int oldt);
        /**
         * Called when a finger lifts, so listeners can react when a drag ends.
         */
        public void onScrollActionUp();
    }

    /**
     * Passing true lets the next load show the bar again after it has been hidden at 100.
     */
    public void setProgressVisible(boolean b) {
        progressVisible = b;
    }

    // Date Picker
    private void showDatePicker(String date,String callback) {
        // The input must match this decoded pattern; a mismatch raises ParseException and no
        // dialog opens.
        SimpleDateFormat sdf = new SimpleDateFormat(AppUtil.xorDecode(""));
        try {
            Date startDate = sdf.parse(date);
            Calendar startDateCal = Calendar.getInstance();
            startDateCal.setTime(startDate);
            int year = startDateCal.get(Calendar.YEAR);
            // Calendar months are zero-based, so March gives 2, which is the form DatePickerDialog
            // expects.
            int month = startDateCal.get(Calendar.MONTH);
            int day = startDateCal.get(Calendar.DAY_OF_MONTH);

            final DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                    // The picker reports a zero-based month, so 1 is added back; for example,
                    // picking March gives 2 + 1 = 3 before formatting.
                    String sDate = year
                            + String.format(AppModes.decrypt(""),(month + 1))
                            + String.format(AppModes.decrypt(""), day);
                    // The chosen date goes back through the common callback under the name the
                    // page supplied.
                    baseControl.ecCommonCallback(callback, sDate);
                }
            }, year, month, day);

            Calendar minCal = Calendar.getInstance();
            // The latest selectable day is today, so future dates cannot be chosen.
            datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
            datePickerDialog.show();
        } catch (ParseException e) {
            // A parse failure is only logged; the page receives no callback.
            Logger.d(AppModes.decrypt(""), AppUtil.xorDecode("") + e.getMessage());
        }
    }
}
