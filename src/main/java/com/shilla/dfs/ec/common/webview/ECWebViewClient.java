package com.shilla.dfs.ec.common.webview;

import android.content.Context;

import app.support.EcWebViewClient;

// Web view client of the EC web views (page events go to the control).
public class ECWebViewClient extends EcWebViewClient {
    public ECWebViewClient(Context context, ECWebView webView, ECBaseControl control) {
        super(context, webView, control);
    }
}
