/*
 * Sets up a WebView with JavaScript, DOM storage and multiple windows enabled. It loads the URL
 * passed in the intent, or else the subclass's default, always with the subclass's headers plus
 * the site locale. A tap on one of the five bottom buttons goes to the subclass first and
 * otherwise to a built-in action: default page, back, store main, S-Rewards or gate page. Back
 * presses walk the web history before leaving the screen.
 */
package ixnodex.osd.common.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.Map;

import ixnodex.osd.common.BR;
import ixnodex.osd.common.R;
import ixnodex.osd.common.client.CommWebViewClient;

// The community web screen: a web view and a five-button bottom bar (home, back, menu, my, center); the subclass gives URLs, headers and the bar's look.
public abstract class CommScreenActivity extends Activity {
    /**
     * A position in this array is the button index used by onClickFnb, updateFnbImage and
     * updateFnbLabel; an index outside 0 to 4 throws.
     */
    private static final int[] FNB_IDS = {R.id.comm_fnb_0, R.id.comm_fnb_1, R.id.comm_fnb_2, R.id.comm_fnb_3, R.id.comm_fnb_4};

    protected Context mContext;
    private WebView webView;
    protected final CommWebViewClient.ClientCallback clientCallback = this::checkGoOtherServiceLinkUrl;

    public abstract boolean checkGoOtherServiceLinkUrl(Context context, String serviceType, String url);

    // sets the web view's clients (and the layout when isUseCustomLayout)
    public abstract void doOnCreateView();

    public abstract boolean isUseCustomLayout();

    // true when the subclass handled the tap on bottom button idx
    public abstract boolean onClickFnbProcess(int idx);

    public abstract void updateFnbResource();

    public abstract String getSiteLocale();

    public abstract String makeDefaultUrl();

    public abstract Map<String, String> makeHttpHeader();

    public abstract String makeStoreMain();

    public abstract String[] makeValidUrl();

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        if (!isUseCustomLayout()) setContentView(R.layout.activity_comm_screen);
        // The web view is set up before doOnCreateView runs, so the subclass attaches its clients
        // to a view whose settings are already in place.
        WebView view = getWebView();
        view.getSettings().setJavaScriptEnabled(true);
        view.getSettings().setDomStorageEnabled(true);
        view.getSettings().setSupportMultipleWindows(true);
        view.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        doOnCreateView();
        for (int i = 0; i < FNB_IDS.length; i++) {
            final int idx = i;
            findViewById(FNB_IDS[i]).setOnClickListener(v -> onClickFnb(idx));
        }
        updateFnbResource();
        loadLinkUrl(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Only a new intent carrying a non-empty URL reloads the page; otherwise the current page
        // stays.
        if (!TextUtils.isEmpty(intent.getStringExtra(BR.decode("")))) loadLinkUrl(intent);
    }

    // the URL the screen was opened with, else the default one
    private void loadLinkUrl(Intent intent) {
        String url = intent.getStringExtra(BR.decode(""));
        getWebView().loadUrl(TextUtils.isEmpty(url) ? getDefaultLinkUrl() : url, getHttpHeaders());
    }

    public WebView getWebView() {
        // Looked up once and then cached; the lookup needs the content view to be set already.
        if (webView == null) webView = findViewById(R.id.comm_webview);
        return webView;
    }

    public String getDefaultLinkUrl() {
        return makeDefaultUrl();
    }

    public String[] getValidUrlList() {
        return makeValidUrl();
    }

    // the subclass's headers and the site locale as Accept-Language
    public Map<String, String> getHttpHeaders() {
        Map<String, String> headers = makeHttpHeader();
        // The map returned by makeHttpHeader is changed in place, so it must be mutable, and the
        // locale replaces any Accept-Language the subclass set.
        if (!TextUtils.isEmpty(getSiteLocale())) headers.put("Accept-Language", getSiteLocale());
        return headers;
    }

    public void updateFnbImage(int idx, int drawableRes) {
        ((TextView) findViewById(FNB_IDS[idx])).setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
    }

    public void updateFnbLabel(int idx, String label) {
        ((TextView) findViewById(FNB_IDS[idx])).setText(label);
    }

    private void onClickFnb(int idx) {
        // The subclass can take over any button, and only a tap it does not handle falls through
        // to the defaults below.
        if (onClickFnbProcess(idx)) return;
        switch (idx) {
            case 0:
                getWebView().loadUrl(getDefaultLinkUrl(), getHttpHeaders());
                break;
            case 1:
                onBackPressed();
                break;
            case 2:
                getWebView().loadUrl(makeStoreMain(), getHttpHeaders());
                break;
            case 3:
                // Opens S-Rewards with no URL and no tracking code, and not as a launch from a
                // notification.
                NavigationManager.QuickMenuSRewards(this, null, null, false);
                break;
            default:
                // Index 4, and any other index, goes to the gate page.
                NavigationManager.launchGateScreen(this);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Goes back through the web history first and leaves the screen only from its first page.
        if (getWebView().canGoBack()) getWebView().goBack();
        else super.onBackPressed();
    }
}
