package com.zenridor.shillaJpMobile;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.PopupMenu;

import com.shilla.dfs.ec.common.ECConstants;
import com.shilla.dfs.ec.common.fragment.SHBaseFragment;
import com.shilla.dfs.ec.common.navigator.Navigator;
import com.shilla.dfs.ec.common.navigator.NavigatorValue;
import com.shilla.dfs.ec.common.webview.ECWebView;
import com.zenridor.shillaJpMobile.communication.CommMainActivity;
import com.zenridor.shillaJpMobile.srewards.SRewardsMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;

import app.support.PushHandler;
import ixnodex.osd.common.activity.NavigationManager;
import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final String mainPage = ECConstants.SERVER_URL + "main";
    private LocalServer server;

    // a second layer of Main's fragment stack
    public static class Layer extends SHBaseFragment {
        @Override public int getLayoutId() { return android.R.layout.simple_list_item_1; }
        @Override public NavigatorValue getNavigatorValue() { return null; }
    }

    @Before
    public void setUp() {
        server = LocalServer.start();
        while (Navigator.popNavigatorValue() != null) ; // the service history is process-wide
    }

    @After
    public void tearDown() {
        LocalServer.stop();
    }

    private static String url(Main main) {
        return shadowOf((WebView) main.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Main as the splash starts it (goStartPage); the main page is loaded once the NetFunnel queue lets the user in
    private ActivityController<Main> startMain() throws InterruptedException {
        ActivityController<Main> c = Robolectric.buildActivity(Main.class, new Intent(app, Main.class)).setup();
        for (int i = 0; i < 100 && !mainPage.equals(url(c.get())); i++) {
            Thread.sleep(50);
            idle();
        }
        return c;
    }

    @Test
    public void mainShowsFragmentMainWithTheMainPage() throws Exception {
        Main main = startMain().get();
        assertTrue(main.findFragment(FragmentMain.class) instanceof FragmentMain);
        assertEquals(mainPage, url(main));
        // loaded once the queue let the user in: data.json's queue answers three waits, then the pass
        assertTrue(server.requests.stream().filter("GET netfunnel"::equals).count() >= 4);
    }

    @Test
    public void deepLinkToRunningMainLoadsItsUrl() throws Exception {
        ActivityController<Main> c = startMain();
        String link = ECConstants.SERVER_URL + "product/7?x=1";
        c.newIntent(new Intent(app, Main.class).setData(Uri.parse(link)));
        assertEquals(link, url(c.get()));
        // a web URL carried URL-encoded inside an app link
        String inner = ECConstants.SERVER_URL + "event/2";
        c.newIntent(new Intent(app, Main.class).setData(Uri.parse("shopapp://open?url=" + Uri.encode(inner))));
        assertEquals(inner, url(c.get()));
        // an app link without a web URL opens the main page
        c.newIntent(new Intent(app, Main.class).setData(Uri.parse("shopapp://home")));
        assertEquals(mainPage, url(c.get()));
    }

    @Test
    public void newMainWithUrlHandsItOn() throws Exception {
        // QuickMenuEC's and the gate's intent: Main is not running, the URL is a string extra of its launch intent
        String link = ECConstants.SERVER_URL + "product/9";
        NavigationManager.QuickMenuEC(Robolectric.setupActivity(Activity.class), false, link, null);
        ActivityController<Main> c = Robolectric.buildActivity(Main.class, shadowOf(app).getNextStartedActivity()).setup();
        idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        CommMainActivity comm = Robolectric.buildActivity(CommMainActivity.class, next).setup().get();
        assertEquals(link, shadowOf(comm.getWebView()).getLastLoadedUrl());
        // back on Main, the URL is not handed on again
        c.pause().resume();
        idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    // A relaunch finishes the Main before it; that one's destroy, coming after, leaves the new Main as the instance.
    @Test
    public void relaunchKeepsTheNewMain() {
        ActivityController<Main> old = Robolectric.buildActivity(Main.class, new Intent(app, Main.class)).setup();
        Main fresh = Robolectric.buildActivity(Main.class, new Intent(app, Main.class)).setup().get();
        assertTrue(old.get().isFinishing());
        old.destroy();
        assertEquals(fresh, Main.instance());
    }

    @Test
    public void pushToRunningMainOpensItsLink() throws Exception {
        ActivityController<Main> c = startMain();
        String link = ECConstants.SERVER_URL + "event/3";
        Bundle push = new Bundle();
        push.putString("", link); // a push data message's keys are hidden strings ("")
        PushHandler.handlePushIntent(push, app);
        Intent toMain = shadowOf(app).getNextStartedActivity();
        assertEquals(Main.class.getName(), toMain.getComponent().getClassName());
        c.newIntent(toMain);
        idle();
        // with the hidden link prefixes ("") every push link counts as a community link: Main hands it on
        Intent next = shadowOf(app).getNextStartedActivity();
        CommMainActivity comm = Robolectric.buildActivity(CommMainActivity.class, next).setup().get();
        assertEquals(link, shadowOf(comm.getWebView()).getLastLoadedUrl());
    }

    @Test
    public void backClosesLayerThenWebHistoryThenService() throws Exception {
        Navigator.pushNavigatorValue(NavigatorValue.SREWARD_ACTIVITY); // the user came from S-Rewards
        Main main = startMain().get();
        WebView web = main.findViewById(R.id.webView);
        shadowOf(web).setCanGoBack(true);
        main.startFragment(Layer.class, null);
        assertEquals(2, main.getFragLayoutCount());

        main.onBackPressed(); // the top layer first
        assertNull(main.findFragment(Layer.class));
        assertEquals(0, shadowOf(web).getGoBackInvocations());

        main.onBackPressed(); // then the web history
        assertEquals(1, shadowOf(web).getGoBackInvocations());

        shadowOf(web).setCanGoBack(false);
        main.onBackPressed(); // then the previous service
        assertEquals(SRewardsMainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(main.isFinishing());

        main.onBackPressed(); // at the root the app exits
        assertTrue(main.isFinishing());
    }

    @Test
    public void longPressMenuLoadsTheChosenAction() throws Exception {
        Main main = startMain().get();
        // the EC page's bridge, as the shop page calls it on a long press
        ECWebView.ECBridge page = (ECWebView.ECBridge) shadowOf((WebView) main.findViewById(R.id.webView)).getJavascriptInterface(ECWebView.EC_BRIDGE_NAME);
        String[][] cases = { // type, code, item, expected URL
                {"0", "P100", "" + R.id.action_buy_now, String.format(main.getString(R.string.action_buy_now), "P100", 1)},
                {"1", "P200", "" + R.id.action_restock_alert, String.format(main.getString(R.string.action_restock_alert), "P200")},
                {"2", "C300", "" + R.id.action_special_order, String.format(main.getString(R.string.action_special_order), "C300")},
                {"0", "P100", "" + R.id.action_shopping_basket, main.getString(R.string.action_no_login)}}; // not logged in
        for (String[] k : cases) {
            page.callLongPressMenu(k[1], Integer.parseInt(k[0]));
            idle();
            PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
            assertTrue(shadowOf(popup).isShowing());
            shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(Integer.parseInt(k[2])));
            assertEquals(k[3], url(main));
        }
        PopupMenu last = ShadowPopupMenu.getLatestPopupMenu();
        page.callLongPressMenu("P100", 3); // no menu of that type
        idle();
        assertEquals(last, ShadowPopupMenu.getLatestPopupMenu());
    }

    // The search page's call without a state leaves the bottom menu as it is.
    @Test
    public void searchDetailWithoutStateKeepsTheMenu() throws Exception {
        Main main = startMain().get();
        ECWebView.ECBridge page = (ECWebView.ECBridge) shadowOf((WebView) main.findViewById(R.id.webView)).getJavascriptInterface(ECWebView.EC_BRIDGE_NAME);
        page.searchDetail(ECConstants.SERVER_URL + "search?keyword=bag");
        idle();
        assertEquals(android.view.View.VISIBLE, main.findViewById(R.id.viewFnbLayout).getVisibility());
    }
}
