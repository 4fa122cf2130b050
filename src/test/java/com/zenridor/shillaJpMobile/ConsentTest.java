/*
 * Robolectric tests of the push consent flow run against a LocalServer started fresh for each
 * test, so its recorded devices, agree states and requests hold only what that test caused. Each
 * path taps a consent button and then checks the toast, that Main starts while the screen
 * finishes, and that device registration reached the server before the agree update.
 */
package com.zenridor.shillaJpMobile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.zenridor.shillaJpMobile.permission.AdvertiseAppPushRetryActivity;
import com.zenridor.shillaJpMobile.permission.PermissionCheckActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import localserver.LocalServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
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

    // the consent screen, moved on to its push page (page 1)
    private PermissionCheckActivity pushPage() {
        PermissionCheckActivity a = Robolectric.buildActivity(PermissionCheckActivity.class,
                new Intent(app, PermissionCheckActivity.class)).setup().get();
        // The confirm button moves the pager to page 1; idling runs the posted page change.
        a.findViewById(R.id.app_access_permission_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, a.binding.viewPager.getCurrentItem());
        return a;
    }

    // the next screen the app starts (waits for it)
    private static String next() throws InterruptedException {
        // Polls up to 100 times, 50 ms each, about five seconds, since the server calls run off
        // the main thread; idleFor also moves the main looper's clock so callbacks posted with a
        // delay run.
        for (int i = 0; i < 100 && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // getNextStartedActivity removes the intent it returns, so each call sees a later start.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    // taps the button; the device is registered, then its agree state sent, then Main opens in place of the screen
    private void tapRegistersAgreesAndGoesToMain(Activity a, int button, int toast) throws InterruptedException {
        a.findViewById(button).performClick();
        // The string is formatted with an empty argument and trimmed, and the toast's first word
        // and space are dropped, so only the rest is compared.
        assertEquals(app.getString(toast, "").trim(), ShadowToast.getTextOfLatestToast().replaceFirst("^\\S+ ", ""));
        assertEquals(Main.class.getName(), next());
        assertTrue(a.isFinishing());
        assertEquals(1, server.devices.size());
        String device = server.devices.keySet().iterator().next();
        assertEquals("android", server.devices.get(device).get("os"));
        // The agree record's key starts with the registered device's key and a bar.
        assertTrue(server.agrees.keySet().iterator().next().startsWith(device + "|"));
        assertTrue(server.requests.indexOf("POST push/deviceRegist") < server.requests.indexOf("POST push/agreeUpdate"));
    }

    @Test
    public void agreeRegistersDeviceAndNextLaunchGoesToMain() throws Exception {
        tapRegistersAgreesAndGoesToMain(pushPage(), R.id.btn_ok, R.string.push_agree_toast_jp);
        // A new launch of the splash goes straight to Main, showing the consent choice was stored.
        Robolectric.buildActivity(SplashActivity.class, new Intent(app, SplashActivity.class)).setup();
        assertEquals(Main.class.getName(), next());
    }

    @Test
    public void refuseIsSentAndGoesToMain() throws Exception {
        tapRegistersAgreesAndGoesToMain(pushPage(), R.id.btn_cancel, R.string.push_refuse_toast_jp);
    }

    @Test
    public void retryScreenAgreeRegistersAndGoesToMain() throws Exception {
        Activity a = Robolectric.buildActivity(AdvertiseAppPushRetryActivity.class,
                new Intent(app, AdvertiseAppPushRetryActivity.class)).setup().get();
        tapRegistersAgreesAndGoesToMain(a, R.id.btn_ok, R.string.push_agree_toast);
    }
}
