/*
 * WebView client that reports page loading to an ECBaseControl, routes clicked links and handles
 * certificate and load errors. Page start shows the control's spinner. Page finish stops the
 * spinner, updates the control's URL and syncs cookies. A failing page is retried once per URL
 * through reloadedUrl, and certificate errors raise a dialog on the context. The constructor needs
 * a non-null control and WebView, since the page callbacks use them without checks.
 */
package app.support;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.RequiresApi;

import com.shilla.dfs.ec.common.ECUtil;
import com.shilla.dfs.ec.common.util.Logger;
import com.shilla.dfs.ec.common.webview.ECBaseControl;
import com.shilla.dfs.ec.common.webview.WebViewClient;

import java.util.HashMap;

public class EcWebViewClient extends WebViewClient {
    /**
     * Used to build the certificate dialog and to start external activities; a null value skips
     * the dialog.
     */
    private final Context context;

    public ECBaseControl control;
    public WebView webView;

    private String currentUrl = "";
    /**
     * Holds the last URL that was retried and is compared with equals, so a different failing URL
     * replaces it and gets its own retry.
     */
    private String reloadedUrl; // a failing page is reloaded once
    /**
     * Builds a new map on each call, filled by ECUtil with default headers for this context and
     * the control's WeChat app id.
     */
    private HashMap<String, String> buildHeaders() {
        HashMap<String, String> map = new HashMap<String, String>();
        ECUtil.getWebviewDefaultHeader(context, map, this.control.getWeChatAppId());
        return map;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    /**
     * Tells the control, in this order, that refreshing finished, the spinner should stop, the
     * refresh completed and the URL changed. It then loads a further URL into the view and flushes
     * cookies to storage.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        this.control.webviewRefreshFinish();
        this.control.stopLoadingSpinner();
        this.control.onRefreshComplete(url);
        this.control.changeUrl(url);
        this.webView.loadUrl(TextCipher.decode("") + Scrambler.unscramble("") + TextCipher.decode(""));

        CookieSyncManager.getInstance().sync();
    }

    /**
     * Starts the control's spinner, then issues a load that carries the extra headers from
     * buildHeaders.
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        this.control.startLoadingSpinner();
        this.webView.loadUrl(Scrambler.unscramble("") + TextCipher.decode("") + Scrambler.unscramble(""), buildHeaders());
    }

    @Override
    @RequiresApi(
            api = Build.VERSION_CODES.M
    )
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        error.getErrorCode();
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        if (ECUtil.isEmpty(view.getUrl())) {
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                errorResponse.getStatusCode();
            }
        }
    }

    @Override
    public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
        String message;
        // Each listed primary SSL error code picks its own message, and any other code falls to
        // the default message.
        switch (error.getPrimaryError()) {
            case SslError.SSL_DATE_INVALID: {
                message = Scrambler.unscramble("");
                break;
            } case SslError.SSL_EXPIRED: {
                message = TextCipher.decode("");
                break;
            } case SslError.SSL_IDMISMATCH: {
                message = Scrambler.unscramble("");
                break;
            } case SslError.SSL_INVALID: {
                message = TextCipher.decode("");
                break;
            } case SslError.SSL_NOTYETVALID: {
                message = Scrambler.unscramble("");
                break;
            } case SslError.SSL_UNTRUSTED: {
                message = TextCipher.decode("");
                break;
            } default: {
                message = Scrambler.unscramble("");
                break;
            }
        }
        Logger.e(TextCipher.decode(""), Scrambler.unscramble(""));

        // No dialog is shown without a context, or on API 17 and later when the activity is
        // already destroyed; isDestroyed only exists from that level.
        if (context == null) return;
        if (context instanceof Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && ((Activity) context).isDestroyed()) return;
        // The dialog cannot be dismissed with back or an outside touch, and both buttons cancel
        // the handler, so the request with the certificate error is not continued.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(TextCipher.decode(""))
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(Scrambler.unscramble(""), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                })
                .setNegativeButton(TextCipher.decode(""), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                });
        // Any exception from building or showing the dialog is dropped, which leaves the error
        // with no dialog.
        try {
            AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception ignore) {}
    }

    /**
     * Always returns true, so the WebView never follows a link by itself. URLs with either of the
     * first two prefixes go to an external activity. All others load here unless they start with
     * one of the last two prefixes.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // 외부 스키마 호출하여 처리
        if (url.startsWith(Scrambler.unscramble(""))) {
            Intent intent = new Intent(TextCipher.decode(""), Uri.parse(url));
            // The new-task flag is needed when starting an activity from a context that may not be
            // an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // If no installed app handles the intent, the exception is ignored and the link still
            // counts as handled.
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException ignore) {}
            return true;
        }

        if (url.startsWith(Scrambler.unscramble(""))) {
            Intent intent = new Intent(TextCipher.decode(""), Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException ignore) {}
            return true;
        }

        if (!url.startsWith(Scrambler.unscramble("")) && !url.startsWith(TextCipher.decode(""))) {
            view.loadUrl(url);
        }

        return true;
    }

    public EcWebViewClient(Context _context, WebView webView, ECBaseControl control) {
        this.control = control;
        this.context = _context;
        this.webView = webView;
    }

    /**
     * Stops the current load first so the retry does not overlap the failing request, then logs
     * the URL.
     */
    private void reloadWithUrl(WebView webView, String url) {
        webView.stopLoading();
        webView.loadUrl(url);
        Logger.d(Scrambler.unscramble(""), url + TextCipher.decode(""));

    }

    /**
     * Dismisses the control's loading dialog, logs the error and retries once per URL. Example:
     * URL A fails, so reloadedUrl becomes A and A reloads. If A fails again it equals reloadedUrl
     * and is not retried. If B fails next, it replaces A and reloads. A null failingUrl throws at
     * equals, and the exception is caught and printed.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        try {
            this.control.loadingCustomDialogDismiss(1);
            Logger.d(Scrambler.unscramble(""), errorCode + TextCipher.decode("") + description + Scrambler.unscramble("") + failingUrl);
            if (!failingUrl.equals(reloadedUrl)) {
                reloadedUrl = failingUrl;
                this.reloadWithUrl(view, failingUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
