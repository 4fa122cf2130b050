/*
 * Turns a page's requests for new windows into child web views stacked inside the host web view,
 * and shows JavaScript alert and confirm boxes as native dialogs. A subclass supplies the client
 * for child windows and the dialog title. onCreateWindow and onCloseWindow share the host web view
 * passed to the constructor. Built without a host, the client refuses new windows and ignores
 * close requests.
 */
package ixnodex.osd.common.client;

import android.app.AlertDialog;
import android.os.Message;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

// Chrome client of the community screen: pop-up windows open in a child web view, JS alerts/confirms as dialogs.
public abstract class CommWebChromeClient extends WebChromeClient {
    /**
     * Parent that child windows are added to and removed from; it is null with the no-argument
     * constructor.
     */
    private WebView webView;

    public CommWebChromeClient(WebView webView) {
        this.webView = webView;
    }

    public CommWebChromeClient() {
    }

    // client of the pop-up windows
    public abstract WebViewClient getWebViewClient();

    public abstract String getDialogTitle();

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // Returning false tells the engine that no window was created, so the popup does not open.
        if (webView == null) return false;
        WebView child = new WebView(view.getContext());
        // Script and DOM storage are switched on for each child, because a new web view starts
        // with JavaScript off.
        child.getSettings().setJavaScriptEnabled(true);
        child.getSettings().setDomStorageEnabled(true);
        child.setWebViewClient(getWebViewClient());
        // The child reuses this client, so any windows it opens and its alerts go through the same
        // code.
        child.setWebChromeClient(this);
        webView.addView(child);
        ((WebView.WebViewTransport) resultMsg.obj).setWebView(child);
        // The transport hands the child to the engine, and the page's window.open only gets its
        // window once this message is sent.
        resultMsg.sendToTarget();
        return true;
    }

    @Override
    public void onCloseWindow(WebView window) {
        // Removes the closed child from the host; removeView leaves the host unchanged for a view
        // that is not its child.
        if (webView != null) webView.removeView(window);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        // The dialog cannot be cancelled, so the OK button is the only way out and it always
        // resolves result; the page's script waits until confirm is called.
        new AlertDialog.Builder(view.getContext()).setTitle(getDialogTitle()).setMessage(message).setCancelable(false)
                .setPositiveButton(android.R.string.ok, (d, w) -> result.confirm()).show();
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        // OK confirms and Cancel cancels, so the page's confirm() returns true or false; back
        // cannot dismiss the dialog without an answer.
        new AlertDialog.Builder(view.getContext()).setTitle(getDialogTitle()).setMessage(message).setCancelable(false)
                .setPositiveButton(android.R.string.ok, (d, w) -> result.confirm())
                .setNegativeButton(android.R.string.cancel, (d, w) -> result.cancel()).show();
        return true;
    }
}
