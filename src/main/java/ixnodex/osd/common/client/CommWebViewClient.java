package ixnodex.osd.common.client;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Map;

// Web view client of the community screen: its own pages load in place, other services' links go to them, the rest open in the browser.
public class CommWebViewClient extends WebViewClient {
    // asks the screen to open url in another service; true when it did
    public interface ClientCallback {
        boolean checkGoOtherServiceLinkUrl(Context context, String serviceType, String url);
    }

    private static final String SERVICE_TYPE = "comm";
    private final Context context;
    private final String defaultUrl;
    private final String[] validUrls;
    private final Map<String, String> headers;
    private final ClientCallback callback;
    private boolean callScript;

    public CommWebViewClient(Context context, String defaultUrl, String[] validUrls, Map<String, String> headers, ClientCallback callback) {
        this.context = context;
        this.defaultUrl = defaultUrl;
        this.validUrls = validUrls;
        this.headers = headers;
        this.callback = callback;
    }

    // false: call the page's resume script (window.onAppResume) again when the next page finishes
    public void setCallScript(boolean callScript) {
        this.callScript = callScript;
    }

    private boolean isServiceUrl(String url) {
        if (url.startsWith(defaultUrl)) return true;
        if (validUrls != null) {
            for (String valid : validUrls) if (url.contains(valid)) return true;
        }
        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (isServiceUrl(url)) {
            view.loadUrl(url, headers);
            return true;
        }
        if (callback != null && callback.checkGoOtherServiceLinkUrl(context, SERVICE_TYPE, url)) return true;
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception ignored) {
        }
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (!callScript) {
            callScript = true;
            view.evaluateJavascript("if(typeof window.onAppResume==='function')window.onAppResume();", null);
        }
    }
}
