package com.zenridor.shillaJpMobile;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.shilla.dfs.ec.common.util.DeviceUtil;
import com.shilla.dfs.ec.common.util.SPUtil;
import com.zenridor.shillaJpMobile.fcm.FirebaseInstanceIDService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import ixnodex.common.retrofit.RetrofitUtil;
import ixnodex.osd.common.utils.RPushUtil;
import localserver.LocalServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

// Push receipt and new token (the FCM service as the system calls it) and the quiet-hours rule.
@RunWith(RobolectricTestRunner.class)
public class PushReceiptTest {
    private final TimeZone zone = TimeZone.getDefault();
    private LocalServer server;

    @Before
    public void setUp() {
        server = LocalServer.start();
    }

    @After
    public void tearDown() {
        LocalServer.stop();
        TimeZone.setDefault(zone);
    }

    // a default zone in which it is now h:00 (the quiet hours are read in local time)
    private static void atHour(int h) {
        long day = 86400000L, half = day / 2;
        TimeZone.setDefault(new SimpleTimeZone((int) (Math.floorMod(h * 3600000L - System.currentTimeMillis() + half, day) - half), "T"));
    }

    private static void waitFor(BooleanSupplier done, int tries) throws InterruptedException {
        for (int i = 0; i < tries && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static FirebaseInstanceIDService service() {
        return Robolectric.buildService(FirebaseInstanceIDService.class).create().get();
    }

    @Test
    public void dataMessageInQuietHoursIsConfirmedOnceAndNotPosted() throws Exception {
        atHour(23);
        FirebaseInstanceIDService service = service();
        String device = DeviceUtil.getUUID(service);
        // the hidden data keys are all "": one value is both pushSeq and pushMobileSeq
        service.onMessageReceived(new RemoteMessage.Builder("x").addData("", "").build()); // no sequence: only logged
        service.onMessageReceived(new RemoteMessage.Builder("x").addData("", "105").build());
        service.onMessageReceived(new RemoteMessage.Builder("x").addData("", "105").build()); // duplicate: dropped
        waitFor(() -> !server.receipts.isEmpty(), 100);
        waitFor(() -> server.receipts.size() > 1, 10);
        assertEquals(Collections.singletonList(device + "|105|105"), server.receipts);
        // the unregistered device was registered and its OS push state sent
        assertTrue(server.devices.containsKey(device));
        assertEquals("Y", server.agrees.get(device + "|os"));
        assertTrue(shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
    }

    @Test
    public void newTokenRegistersTheDevice() throws Exception {
        FirebaseInstanceIDService service = service();
        service.onNewToken("token-1");
        waitFor(() -> RetrofitUtil.isRegistedDevice(service), 100);
        assertTrue(RetrofitUtil.isRegistedDevice(service));
        assertEquals("token-1", server.devices.get(DeviceUtil.getUUID(service)).get("pushToken"));
    }

    @Test
    public void quietHoursRule() {
        Context c = RuntimeEnvironment.getApplication();
        // nothing stored: 21:00 - 08:00, across midnight
        atHour(21);
        assertTrue(RPushUtil.checkPrivateTime(c));
        atHour(2);
        assertTrue(RPushUtil.checkPrivateTime(c));
        atHour(8);
        assertFalse(RPushUtil.checkPrivateTime(c));
        atHour(12);
        assertFalse(RPushUtil.checkPrivateTime(c));
        // a time stored as PrivateTimeSetting does (its hidden keys are one key): start == end, an empty range within a day
        SPUtil.setSharedPreference(c, "", 21);
        atHour(23);
        assertFalse(RPushUtil.checkPrivateTime(c));
    }
}
