/*
 * Exercises the web screens (rewards, community and the CS popup) under Robolectric, where the
 * WebView shadow records the loaded URL, the registered clients, the JavaScript interfaces and the
 * download listener. Screens are reached through NavigationManager or built directly. Tests then
 * call the captured clients themselves to simulate page events such as page finished, link clicks,
 * SSL and load errors, prompts and downloads. Each test checks the URL loaded next, the activity
 * started or the stored login values. started pops one queued start, so every navigation call must
 * be matched by exactly one started before the next check.
 */
package com.zenridor.shillaJpMobile;

import android.app.Application;
import android.content.Intent;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.JsPromptResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.shilla.dfs.ec.common.ECConstants;
import com.zenridor.shillaJpMobile.communication.CommMainActivity;
import com.zenridor.shillaJpMobile.cs.activity.CSPopupWebViewActivity;
import com.zenridor.shillaJpMobile.srewards.SRewardsMainActivity;
import com.zenridor.shillaJpMobile.srewards.util.JsInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowJsPromptResult;

import ixnodex.osd.common.activity.NavigationManager;
import ixnodex.osd.common.sharedpre.File_Setting;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    // builds the activity the app just asked for
    private <T extends android.app.Activity> T started(Class<T> cls) {
        // Consumes the next queued start. If the app started nothing, intent is null and the next
        // line throws a NullPointerException instead of an assertion failure.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * The last URL passed to the web view as the shadow recorded it, whether or not any page was
     * fetched.
     */
    private static String url(WebView web) {
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void rewardsLoadsServiceUrlWithLandingParameter() {
        // With no link and no tracking code, the screen loads the service path with only
        // appLanding=Y added.
        NavigationManager.QuickMenuSRewards(app, null, null, false);
        SRewardsMainActivity a = started(SRewardsMainActivity.class);
        String service = a.getString(R.string.srewardsWebServicePath);
        assertEquals(service + "?appLanding=Y", url(a.webView));
        // Mixed content is refused in this web view.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, a.webView.getSettings().getMixedContentMode());
        // a quick-menu launch carries its tracking code to the page
        NavigationManager.QuickMenuSRewards(app, null, "QUICK1", false);
        // The tracking code comes before the landing flag: service?trackCd=QUICK1&appLanding=Y.
        assertEquals(service + "?trackCd=QUICK1&appLanding=Y", url(started(SRewardsMainActivity.class).webView));
    }

    // A push's link loads where its host is the service's; a foreign page that names that host in its path does not.
    @Test
    public void rewardsPushLinkLoadsOnlyOnTheServicesHost() {
        String service = app.getString(R.string.srewardsWebServicePath);
        Bundle push = new Bundle();
        // A link under the service path loads as given, with appLanding=Y appended.
        push.putString("", service + "event/1");
        NavigationManager.moveSRewardsFromPush(app, push, false);
        assertEquals(service + "event/1?appLanding=Y", url(started(SRewardsMainActivity.class).webView));
        // The host here is other.example, with the service's host only in the path, so the host
        // check rejects it and the service's home page loads instead.
        push.putString("", "http://other.example/127.0.0.1/event/1");
        NavigationManager.moveSRewardsFromPush(app, push, false);
        assertEquals(service + "?appLanding=Y", url(started(SRewardsMainActivity.class).webView));
    }

    // A page's address handed to the screen: its part after the (hidden, "") marker is too short to name a page,
    // so the service's page opens.
    @Test
    public void rewardsOpensWithAPageAddress() {
        NavigationManager.QuickMenuSRewards(app, app.getString(R.string.srewardsWebServicePath) + "event/1", null, false);
        assertEquals(app.getString(R.string.srewardsWebServicePath) + "?appLanding=Y", url(started(SRewardsMainActivity.class).webView));
    }

    @Test
    public void rewardsBridgeStoresAndClearsLogin() {
        NavigationManager.QuickMenuSRewards(app, null, null, false);
        SRewardsMainActivity a = started(SRewardsMainActivity.class);
        JsInterface js = (JsInterface) shadowOf(a.webView).getJavascriptInterface(""); // its name is a hidden string
        // Stores the id, the token and auto-login flag 1 through the bridge, as the page would.
        js.putLoginInfo("kim", "T0K3N", 1);
        assertEquals("kim", File_Setting.getLoginId(a));
        assertEquals("T0K3N", File_Setting.getToken(a));
        assertEquals(1, File_Setting.getAutoLogin(a));
        // the service's page gets the saved login once loaded
        shadowOf(a.webView).getWebViewClient().onPageFinished(a.webView, a.getString(R.string.srewardsWebServicePath));
        assertTrue(url(a.webView).contains("kim") && url(a.webView).contains("T0K3N"));
        // Logout empties the id and token and sets auto-login to -1.
        js.logout();
        assertEquals("", File_Setting.getLoginId(a));
        assertEquals("", File_Setting.getToken(a));
        assertEquals(-1, File_Setting.getAutoLogin(a));
    }

    @Test
    public void rewardsLinkToServerPageRunsTheScreensOwnHandling() {
        NavigationManager.QuickMenuSRewards(app, null, null, false);
        SRewardsMainActivity a = started(SRewardsMainActivity.class);
        String link = ECConstants.SERVER_URL + "srewards/pushSetting";
        // no other service: the link's hidden markers being "", the screen's last branch hands it on under its action
        assertTrue(shadowOf(a.webView).getWebViewClient().shouldOverrideUrlLoading(a.webView, link));
        // The started intent carries the link unchanged as its data string.
        assertEquals(link, shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void communityLoadsDefaultUrlWithLabelledBottomBar() {
        CommMainActivity a = Robolectric.buildActivity(CommMainActivity.class, new Intent(app, CommMainActivity.class)).setup().get();
        assertEquals(a.getString(R.string.webServicePath), url(a.getWebView()));
        int[] buttons = {R.id.comm_fnb_0, R.id.comm_fnb_1, R.id.comm_fnb_2, R.id.comm_fnb_3, R.id.comm_fnb_4};
        // Five buttons are paired with labels by index. The fifth button is labelled with
        // comm_bottom_btn5, not btn4.
        int[] labels = {R.string.comm_bottom_btn0, R.string.comm_bottom_btn1, R.string.comm_bottom_btn2, R.string.comm_bottom_btn3, R.string.comm_bottom_btn5};
        for (int i = 0; i < buttons.length; i++)
            assertEquals(a.getString(labels[i]), ((TextView) a.findViewById(buttons[i])).getText().toString());
    }

    @Test
    public void communityBottomButtonsMove() {
        CommMainActivity a = Robolectric.buildActivity(CommMainActivity.class, new Intent(app, CommMainActivity.class)).setup().get();
        // Buttons 0 and 2 load pages in this same web view, button 3 starts the rewards screen and
        // button 4 starts Main.
        a.findViewById(R.id.comm_fnb_2).performClick();
        assertEquals(a.getString(R.string.webServicePathStoreMain), url(a.getWebView()));
        a.findViewById(R.id.comm_fnb_0).performClick();
        assertEquals(a.getString(R.string.webServicePath), url(a.getWebView()));
        a.findViewById(R.id.comm_fnb_3).performClick();
        // Consumes the rewards start so that the next check reads the start made by button 4.
        started(SRewardsMainActivity.class);
        a.findViewById(R.id.comm_fnb_4).performClick(); // the gate page on the main screen
        assertEquals(Main.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void csPopupLoadsTheIntentUrl() {
        String link = ECConstants.SERVER_URL + "cs/faq";
        Bundle push = new Bundle();
        push.putString("", link);
        // The CS push route with the flag set starts the popup, which loads the pushed link
        // exactly as given.
        NavigationManager.moveCsFromPush(app, push, true);
        CSPopupWebViewActivity a = started(CSPopupWebViewActivity.class);
        assertEquals(link, url(a.findViewById(R.id.cs_popup_webview)));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, ((WebView) a.findViewById(R.id.cs_popup_webview)).getSettings().getMixedContentMode());
    }

    @Test
    public void csPopupOpensAnotherPopupAndLoadsTheUrlItClosesWith() {
        Intent first = new Intent(app, CSPopupWebViewActivity.class).putExtra("", ECConstants.SERVER_URL + "cs");
        CSPopupWebViewActivity a = Robolectric.buildActivity(CSPopupWebViewActivity.class, first).setup().get();
        String popupUrl = ECConstants.SERVER_URL + "cs/popup";
        // Requests a second popup for a result. The popup is then built from the intent that was
        // requested.
        a.showPopupWebview(popupUrl);
        ShadowActivity.IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        CSPopupWebViewActivity popup = Robolectric.buildActivity(CSPopupWebViewActivity.class, req.intent).setup().get();
        assertEquals(popupUrl, url(popup.findViewById(R.id.cs_popup_webview)));

        String back = ECConstants.SERVER_URL + "cs/answer";
        // Closing stores the URL in the result and finishes the popup. Passing that result to the
        // first popup through receiveResult makes it load the URL.
        popup.closePopupWebview(back);
        assertTrue(popup.isFinishing());
        shadowOf(a).receiveResult(req.intent, shadowOf(popup).getResultCode(), shadowOf(popup).getResultIntent());
        assertEquals(back, url(a.findViewById(R.id.cs_popup_webview)));
    }

    // The first download asks for the storage permission and the first photo library call for the camera and storage
    // ones; granted, a picture address with no file name is not saved.
    @Test
    public void csPopupAsksForPermissionsFirst() {
        Intent intent = new Intent(app, CSPopupWebViewActivity.class).putExtra("", ECConstants.SERVER_URL + "cs");
        CSPopupWebViewActivity a = Robolectric.buildActivity(CSPopupWebViewActivity.class, intent).setup().get();
        WebView web = a.findViewById(R.id.cs_popup_webview);
        // No permission has been granted yet, so the download asks for storage with request code
        // 111.
        shadowOf(web).getDownloadListener().onDownloadStart(ECConstants.SERVER_URL + "img/coupon.png", "UA", "", "image/png", 0);
        assertEquals(111, shadowOf(a).getLastRequestedPermission().requestCode);
        // After request 111 is answered as granted, the file chooser still asks for permissions,
        // this time with request code 110.
        a.onRequestPermissionsResult(111, new String[] {""}, new int[] {PackageManager.PERMISSION_GRANTED});
        web.getWebChromeClient().onShowFileChooser(web, files -> { }, null);
        assertEquals(110, shadowOf(a).getLastRequestedPermission().requestCode);
        // With the permission now granted on the shadow, the next download passes the check. The
        // test only needs this call to finish without throwing.
        shadowOf(app).grantPermissions("");
        shadowOf(web).getDownloadListener().onDownloadStart(ECConstants.SERVER_URL + "img/coupon.png", "UA", "", "image/png", 0);
    }

    // The CS page's clients: a certificate error is refused whichever button the user taps; a page that fails to load
    // is reloaded once, not on each failure; a link for an app that is not there is dropped; a prompt the user
    // dismisses is answered.
    @Test
    public void csPageErrorsAndPrompts() {
        Intent intent = new Intent(app, CSPopupWebViewActivity.class).putExtra("", ECConstants.SERVER_URL + "cs");
        CSPopupWebViewActivity a = Robolectric.buildActivity(CSPopupWebViewActivity.class, intent).setup().get();
        WebView web = a.findViewById(R.id.cs_popup_webview);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // An array so that the anonymous handler can record whether proceed was called.
        boolean[] proceeded = {false};
        client.onReceivedSslError(web, new SslErrorHandler() {
            @Override public void proceed() { proceeded[0] = true; }
            @Override public void cancel() { }
        }, new SslError(SslError.SSL_UNTRUSTED, (SslCertificate) null, ECConstants.SERVER_URL));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Even the positive button leaves the handler without a proceed call.
        assertFalse(proceeded[0]);

        String page = ECConstants.SERVER_URL + "cs/faq";
        // The first failure reloads the page that failed.
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "offline", page);
        assertEquals(page, url(web));
        web.loadUrl("about:blank");
        // A second failure does not reload again, so the web view keeps about:blank.
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "offline", page);
        assertEquals("about:blank", url(web));

        // checkActivities(true) makes starting an intent that no app resolves throw, so the tel:
        // link has to be consumed, returning true, without an unresolvable start escaping.
        shadowOf(app).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:0312345678"));

        // Cancelling the prompt dialog must cancel the JavaScript prompt result, so the page is
        // not left waiting for an answer.
        JsPromptResult prompt = ShadowJsPromptResult.newInstance();
        web.getWebChromeClient().onJsPrompt(web, page, "Name?", "", prompt);
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(prompt).wasCancelled());
    }

    @Test
    public void csPopupDownloadRequestsThePicture() throws Exception {
        shadowOf(app).grantPermissions(""); // the storage permission's name is a hidden string
        Intent intent = new Intent(app, CSPopupWebViewActivity.class).putExtra("", ECConstants.SERVER_URL + "cs");
        CSPopupWebViewActivity a = Robolectric.buildActivity(CSPopupWebViewActivity.class, intent).setup().get();
        // the picture's host: its request line is read as sent (the request's header names are hidden strings, "",
        // which the local server's HTTP parser refuses before logging)
        try (ServerSocket host = new ServerSocket(0)) {
            // accept gives up after five seconds rather than hanging the test if no request
            // arrives.
            host.setSoTimeout(5000);
            // The socket was bound to port 0, so the system chose a free port. The URL pairs the
            // app's domain with that port.
            String picture = "http://" + ECConstants.SHILLA_DOMAIN + ":" + host.getLocalPort() + "/img/coupon.png?=png";
            CookieManager.getInstance().setCookie(picture, "session=1"); // the page's session, sent with the request
            shadowOf((WebView) a.findViewById(R.id.cs_popup_webview)).getDownloadListener().onDownloadStart(picture, "UA", "", "image/png", 0);
            try (Socket s = host.accept()) {
                // Only the request line is read, and the connection closes without a response.
                assertEquals("GET /img/coupon.png?=png HTTP/1.1", new BufferedReader(new InputStreamReader(s.getInputStream())).readLine());
            }
        }
    }
}
