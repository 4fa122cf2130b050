package com.shilla.dfs.ec.common.webview;

import android.content.Context;
import android.webkit.WebView;

import app.support.WebChromeHandler;

// Chrome client of the consulting-talk web view (JS dialogs, file chooser 111/112, full-screen video).
public class ECTalkWebChromeClient extends WebChromeHandler {
    public ECTalkWebChromeClient(Context context, WebView webView, int appIconRes, int appTitleRes, ECBaseControl control) {
        super(context, webView, appIconRes, appTitleRes, control);
    }
}
