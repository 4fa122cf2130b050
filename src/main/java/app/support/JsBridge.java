/*
 * Object exposed to page JavaScript. Each string passed to postJsMessage is logged and forwarded
 * to the handler given at construction, so it is processed on that handler's thread.
 */
package app.support;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.shilla.dfs.ec.common.BR;
import com.shilla.dfs.ec.common.util.Logger;

public class JsBridge {

    public WebView webView;
    public Handler handler;
    private Context context;
    private static final String TAG = "";
    private IJsListener jsListener;

    /**
     * The handler must not be null, because postJsMessage uses it without a check.
     */
    public JsBridge(Context context, WebView webView, Handler handler) {
        this.handler = handler;
        setWebView(webView);
        setContext(context);
    }

    public Context getContext() {
        return this.context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * JavaScript calls arrive on a WebView background thread, so the string is sent on as a
     * message with what 9300 and the text as obj. The receiving handler must match that value.
     */
    @JavascriptInterface
    public void postJsMessage(String m) {
        Logger.e(TAG, BR.decode("") + m + DeviceUtils.decrypt(""));
        Message message = handler.obtainMessage(9300, m);
        handler.sendMessage(message);
    }

    public void setJsListener(IJsListener jsListener) {
        this.jsListener = jsListener;
    }

    public WebView getWebView() {
        return webView;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    public interface IJsListener {
        void goMain();

        void requestDeviceState(String jsonData);

        void requestDeviceAutoOn(String jsonData);

        void requestCodeInfo();

        void requestLogOut();

        public void requestLogIn(String hash);
    }
}
