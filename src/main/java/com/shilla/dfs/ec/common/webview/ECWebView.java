package com.shilla.dfs.ec.common.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.shilla.dfs.ec.common.ECConstants;
import com.zenridor.shillaJpMobile.cs.webview.CSWebView;

import app.support.WebChromeHandler;

// Web view of the EC screens: CSWebView's settings, JS bridge and chrome client, with the EC web client.
public class ECWebView extends CSWebView {
    // cookie the EC site keeps while the user is logged in
    private static final String LOGIN_COOKIE = "loginYn=Y";
    // the EC page's bridge: CSWebView's bridge holds its own name
    public static final String EC_BRIDGE_NAME = "ecBridge";
    public WebChromeHandler ecWebCromeClient;
    private GestureDetector gestureDetector;

    public ECWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // call after setECBaseControl
    public void setWebView(int appIconRes, int appTitleRes) {
        setWebView();
        ecWebCromeClient = chromeClient;
        setWebViewClient(new ECWebViewClient(getContext(), this, baseControl));
        addJavascriptInterface(new ECBridge(), EC_BRIDGE_NAME);
    }

    // the EC page's calls, each passed to the control on the UI thread
    public class ECBridge {
        @JavascriptInterface
        public void callLongPressMenu(String url, int type) {
            post(() -> baseControl.callLongPressMenu(url, type));
        }

        @JavascriptInterface
        public void changeECAndTP(String url) {
            post(() -> baseControl.changeECAndTP(url));
        }

        @JavascriptInterface
        public void searchDetail(String url) {
            post(() -> baseControl.searchDetail(url));
        }

        @JavascriptInterface
        public void setBottomTabbarLogin() {
            post(() -> baseControl.setBottomTabbarLogin());
        }

        @JavascriptInterface
        public void showAppSettingView(boolean show, boolean loggedIn) {
            post(() -> baseControl.showAppSettingView(show, loggedIn));
        }

        @JavascriptInterface
        public void getPushSettingView() {
            post(() -> baseControl.getPushSettingView());
        }

        @JavascriptInterface
        public void loadingCustomDialogShow(int state) {
            post(() -> baseControl.loadingCustomDialogShow(state));
        }

        @JavascriptInterface
        public void goToCnApp() {
            post(() -> baseControl.goToCnApp());
        }
    }

    // main popup: links opened in it are loaded by parent and close the popup
    public void setMainPopup(int appIconRes, int appTitleRes, final ECWebView parent) {
        setWebView(appIconRes, appTitleRes);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                parent.loadUrl(url);
                baseControl.hideMainPopup(false);
                return true;
            }
        });
    }

    public void setGestureDetector(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    public boolean isLoginResult() {
        String cookies = CookieManager.getInstance().getCookie(ECConstants.SERVER_URL);
        return cookies != null && cookies.contains(LOGIN_COOKIE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector != null) gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    public interface IScrollChangedCallback extends CSIScrollChangedCallback {
    }
}
