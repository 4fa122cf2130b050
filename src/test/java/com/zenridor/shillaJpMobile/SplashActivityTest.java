/*
 * Launches SplashActivity under Robolectric the way the launcher, a deep link or a notification
 * tap would, and checks which screen it starts next and what it asks of the local server. setUp
 * starts the server with its default data before each test, newerVersion starts it again with an
 * edited version reply, and tearDown stops it. Started screens are read from the application's
 * queue of started activities. Server replies arrive asynchronously, so tests wait for them by
 * polling while advancing the main looper's clock.
 */
package com.zenridor.shillaJpMobile;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.shilla.dfs.ec.common.ECConstants;
import com.shilla.dfs.ec.common.util.SPUtil;
import com.zenridor.shillaJpMobile.communication.CommMainActivity;
import com.zenridor.shillaJpMobile.permission.PermissionCheckActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private LocalServer server;

    @Before
    public void setUp() {
        server = LocalServer.start();
    }

    @After
    public void tearDown() {
        LocalServer.stop();
    }

    /**
     * The same intent the home screen sends: MAIN action, LAUNCHER category, an explicit component
     * and the NEW_TASK flag, so the splash takes its launcher path.
     */
    private static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.zenridor.shillaJpMobile", SplashActivity.class.getName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /**
     * Unlike a plain idle, idleFor advances the looper clock by 50 ms each round, so delayed posts
     * such as a splash timer also fire. It gives up after 100 rounds without failing.
     */
    private static void waitFor(BooleanSupplier cond) throws InterruptedException {
        for (int i = 0; i < 100 && !cond.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    // the next screen the app starts (waits for it)
    private Intent started() throws InterruptedException {
        // peek leaves the intent queued, so the get on the next line consumes that same intent,
        // and a later call sees the start that follows it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static AlertDialog dialog() throws InterruptedException {
        // Null until an AlertDialog has been shown; after that, the most recent one.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void firstRunGoesToConsent() throws Exception {
        Robolectric.buildActivity(SplashActivity.class, launcher()).setup();
        // With no stored consent, the splash makes its version, menu and gate requests and then
        // routes to the permission and consent screen.
        assertEquals(PermissionCheckActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(server.requests.containsAll(Arrays.asList("GET app/version", "GET app/gnbMenu", "GET app/gate")));
    }

    @Test
    public void consentedGoesToMainAndResendsOsPushAgree() throws Exception {
        SPUtil.setSharedPreference(app, "", true); // what the consent flow leaves under its (hidden) key
        Uri link = Uri.parse(ECConstants.SERVER_URL + "event/1"); // opened with a link to a page of the server
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher().setData(link)).setup().get();
        Intent main = started();
        assertEquals(Main.class.getName(), main.getComponent().getClassName());
        // The link the splash was opened with reaches Main unchanged as the intent data.
        assertEquals(link, main.getData());
        assertTrue(splash.isFinishing());
        waitFor(() -> !server.agrees.isEmpty());
        assertTrue(server.agrees.keySet().iterator().next().endsWith("|os"));
        assertEquals("Y", server.agrees.values().iterator().next()); // notifications are allowed
    }

    @Test
    public void notificationTapConfirmsOpenAndOpensMainWithLink() throws Exception {
        Bundle push = new Bundle();
        push.putString("", "event/105"); // a data message's fields, all under the hidden key ""
        Intent tap = new Intent(app, SplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("", push);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, tap).setup().get();
        Intent main = started();
        assertEquals(Main.class.getName(), main.getComponent().getClassName());
        // Main receives the whole push bundle under the same extra key that the tap used.
        assertEquals("event/105", main.getBundleExtra("").getString(""));
        assertTrue(splash.isFinishing());
        waitFor(() -> !server.opened.isEmpty());
        // The open is confirmed with the push's fields. Because every field is read from the one
        // key, the sequence and the link are both event/105.
        assertTrue(server.opened.stream().anyMatch(k -> k.endsWith("|event/105|event/105")));
        // Main was not running: FragmentMain reads the push from Main's launch intent and, the link prefixes being
        // hidden (""), hands it on as a community link
        Robolectric.buildActivity(Main.class, main).setup();
        Intent comm = started();
        assertEquals(CommMainActivity.class.getName(), comm.getComponent().getClassName());
        assertEquals("event/105", shadowOf(Robolectric.buildActivity(CommMainActivity.class, comm).setup().get().getWebView()).getLastLoadedUrl());
    }

    @Test
    public void serverDownStillRoutesOn() throws Exception {
        // Stopped before launch, so every server request fails, yet the splash still routes on to
        // consent instead of halting.
        LocalServer.stop();
        Robolectric.buildActivity(SplashActivity.class, launcher()).setup();
        assertEquals(PermissionCheckActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void noNetworkShowsFinishDialog() throws Exception {
        // A null active network makes the splash detect no connectivity before it sends any
        // request.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher()).setup().get();
        AlertDialog d = dialog();
        assertEquals(app.getString(R.string.not_available_network), shadowOf(d).getMessage().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        // No request went out and no screen was started: the dialog's button only finishes the
        // splash.
        assertTrue(server.requests.isEmpty());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Reads the server's data file from the working directory and rewrites its version entry to
     * 1.1 with the given force flag. If that exact text is absent, String.replace leaves the data
     * unchanged and no update dialog appears.
     */
    private SplashActivity newerVersion(String forceYn) throws Exception {
        String data = new String(Files.readAllBytes(Paths.get("stubs/localserver/data.json")), "UTF-8")
                .replace("\"version\": \"1.0\", \"forceYn\": \"N\"", "\"version\": \"1.1\", \"forceYn\": \"" + forceYn + "\"");
        // Started before the splash is built, so the version request is answered with 1.1.
        server = LocalServer.start(data);
        return Robolectric.buildActivity(SplashActivity.class, launcher()).setup().get();
    }

    @Test
    public void forcedUpdateLeavesOnlyUpdateOrFinish() throws Exception {
        SplashActivity splash = newerVersion("Y");
        AlertDialog d = dialog();
        assertEquals(app.getString(R.string.force_update_msg), shadowOf(d).getMessage().toString());
        // A forced update dialog cannot be dismissed with back. Only its buttons act on it.
        assertFalse(shadowOf(d).isCancelable());
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Advances one second so that a delayed finish also runs before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void optionalUpdateCanBeSkipped() throws Exception {
        newerVersion("N");
        AlertDialog d = dialog();
        assertEquals(app.getString(R.string.choice_update_msg), shadowOf(d).getMessage().toString());
        // Nothing starts while the optional dialog is open. The negative button then lets routing
        // continue to consent.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(PermissionCheckActivity.class.getName(), started().getComponent().getClassName());
    }
}
