/*
 * Checks two broadcast receivers by calling onReceive directly with the application context, so no
 * broadcast is dispatched and each call's effect is read straight from shared preferences or from
 * the local server. In each test a non-matching action is sent first and must leave no trace, then
 * the matching action must leave exactly one.
 */
package com.zenridor.shillaJpMobile;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.shilla.dfs.ec.common.util.SPUtil;
import com.zenridor.shillaJpMobile.osd.DeviceCertBroadcastReceiver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void stop() {
        LocalServer.stop();
    }

    // The install referrer broadcast stores the referrer; another action stores nothing.
    @Test
    public void installReferrerIsStored() {
        new InstallReferrerReceiver().onReceive(app, new Intent("other").putExtra("", "utm_source=other"));
        assertNull(SPUtil.getSharedPreference(app, "", null));
        new InstallReferrerReceiver().onReceive(app, new Intent("").putExtra("", "utm_source=store"));
        assertEquals("utm_source=store", SPUtil.getSharedPreference(app, "", null));
    }

    // The package's own action sends the app info (JSON) to the server; another action sends nothing.
    @Test
    public void deviceCertActionSendsAppInfo() throws Exception {
        LocalServer server = LocalServer.start();
        new DeviceCertBroadcastReceiver().onReceive(app, new Intent("other"));
        new DeviceCertBroadcastReceiver().onReceive(app, new Intent(app.getPackageName()).putExtra("", "cert"));
        // The app info is posted off the test thread, so this polls up to 100 times, 50 ms apart,
        // idling the main looper, until the server has logged an entry.
        for (int i = 0; i < 100 && server.appInfos.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one entry shows that the "other" action sent nothing and the package action sent
        // one request.
        assertEquals(1, server.appInfos.size());
        JsonObject info = server.appInfos.get(0).getAsJsonObject();
        assertEquals(app.getPackageName(), info.get("appId").getAsString());
        assertEquals("android", info.get("os").getAsString());
    }
}
