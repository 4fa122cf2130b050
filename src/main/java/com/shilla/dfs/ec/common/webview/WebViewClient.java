package com.shilla.dfs.ec.common.webview;

// Base of the library's and the app's web view clients.
public class WebViewClient extends android.webkit.WebViewClient {
}
