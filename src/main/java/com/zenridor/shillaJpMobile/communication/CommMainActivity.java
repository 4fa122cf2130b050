/*
 * WebView screen built on CommScreenActivity. In doOnCreateView it adds itself to the
 * application's activity list, builds a CommWebViewClient from the default link URL, valid URL
 * list, headers and callback, and installs a JavaScript bridge, a chrome client and that web
 * client on the WebView. The base-class hooks take URLs and URL lists from resources, a header map
 * with the app version, and labels and icons for five bottom-bar slots. onResume clears the
 * call-script flag on the kept client.
 */
package com.zenridor.shillaJpMobile.communication;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.shilla.dfs.ec.common.ECUtil;
import com.zenridor.shillaJpMobile.R;
import com.zenridor.shillaJpMobile.communication.util.JsInterface;

import java.util.HashMap;
import java.util.Map;

import app.support.NavigationHelper;
import app.support.NotificationHelper;
import support.StringDecoder;

import ixnodex.osd.common.BR;
import ixnodex.osd.common.activity.CommScreenActivity;
import ixnodex.osd.common.activity.OApplication;
import ixnodex.osd.common.client.CommWebChromeClient;
import ixnodex.osd.common.client.CommWebViewClient;

public class CommMainActivity extends CommScreenActivity {
    /**
     * Kept so onResume can reach the client installed on the WebView; it stays null until
     * doOnCreateView runs.
     */
    private CommWebViewClient webViewClient;

    @Override
    public boolean checkGoOtherServiceLinkUrl(Context context, String serviceType, String url) {
        return NavigationHelper.openOtherService(context, serviceType, url);
    }

    @SuppressLint("AddJavascriptInterface")
    @Override
    public void doOnCreateView() {
        // 액티비티 리스트에 저장
        OApplication.getInstance().addActivity(this);

        // Created before the WebView setup so the same instance is installed and stored.
        webViewClient = createWebViewClient();

        WebView webView = getWebView();
        if (webView != null) {
            // Exposes a JsInterface bound to this activity to scripts in the page under the given
            // name.
            webView.addJavascriptInterface(new JsInterface(this), NotificationHelper.unscramble(""));
            webView.setWebChromeClient(new JpCommWebChromeClient(webView));
            webView.setWebViewClient(webViewClient);
        }
    }

    @Override
    public boolean isUseCustomLayout() {
        return false;
    }

    @Override
    public boolean onClickFnbProcess(int idx) {
        return false;
    }

    @Override
    public void updateFnbResource() {
        // Slots 0 to 4 each get an icon and a label from resources.
        updateFnbImage(0, R.drawable.btn_quick_home);
        updateFnbLabel(0, getString(R.string.comm_bottom_btn0));

        updateFnbImage(1, R.drawable.btn_quick_prev);
        updateFnbLabel(1, getString(R.string.comm_bottom_btn1));

        updateFnbImage(2, R.drawable.btn_quick_menu);
        updateFnbLabel(2, getString(R.string.comm_bottom_btn2));

        updateFnbImage(3, R.drawable.btn_quick_my);
        updateFnbLabel(3, getString(R.string.comm_bottom_btn3));

        updateFnbImage(4, R.drawable.btn_quick_center);
        updateFnbLabel(4, getString(R.string.comm_bottom_btn5));
    }



    private CommWebViewClient createWebViewClient() {
        // Every call builds a new client from the current URL, header and callback values.
        return new CommWebViewClient(mContext, getDefaultLinkUrl(), getValidUrlList(), getHttpHeaders(), clientCallback);
    }

    @Override
    public String getSiteLocale() {
        return BR.decode("");
    }

    @Override
    public String makeDefaultUrl() {
        return getString(R.string.webServicePath);
    }

    @Override
    public Map<String, String> makeHttpHeader() {
        // Builds a new map on each call; the version entry is read from the installed app.
        Map<String, String> map = new HashMap<>();
        map.put(BR.decode(""), NotificationHelper.unscramble(""));
        map.put(BR.decode(""), NotificationHelper.unscramble(""));
        map.put(BR.decode(""), ECUtil.getAppVersion(this));
        return map;
    }

    @Override
    public String makeStoreMain() {
        return getString(R.string.webServicePathStoreMain);
    }

    @Override
    public String[] makeValidUrl() {
        return getResources().getStringArray(R.array.valid_url);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after the base onResume; skipped if the view was never created.
        if (webViewClient != null)
            webViewClient.setCallScript(false);
    }



    public class JpCommWebChromeClient extends CommWebChromeClient {
        public JpCommWebChromeClient(WebView webView) {
            super(webView);
        }

        /**
         * This form passes no WebView to the super constructor.
         */
        public JpCommWebChromeClient() {
        }

        @Override
        public WebViewClient getWebViewClient() {
            // Returns a newly built client each time, not the instance in webViewClient.
            return createWebViewClient();
        }

        @Override
        public String getDialogTitle() {
            return StringDecoder.xorDecode("");
        }
    }
}
