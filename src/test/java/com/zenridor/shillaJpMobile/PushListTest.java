package com.zenridor.shillaJpMobile;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.zenridor.shillaJpMobile.push.PushListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

// The push message list screen.
@RunWith(RobolectricTestRunner.class)
public class PushListTest {
    @After
    public void tearDown() {
        LocalServer.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static PushListActivity open() {
        return Robolectric.buildActivity(PushListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PushListActivity.class)).setup().get();
    }

    @Test
    public void asksTheServerForTheListAndClosesTheProgress() throws Exception {
        LocalServer server = LocalServer.start();
        PushListActivity a = open();
        Dialog progress = ShadowDialog.getLatestDialog(); // the progress shown with the request
        assertNotNull(progress);
        waitFor(() -> !progress.isShowing());
        assertFalse(progress.isShowing());
        assertEquals(Collections.singletonList("POST push/pushList"), server.requests);
        assertEquals(View.GONE, a.findViewById(R.id.impty_notified).getVisibility());
    }

    @Test
    public void serverDownShowsTheEmptyView() throws Exception {
        LocalServer.start(); // frees the port from any copy still running, then none answers
        LocalServer.stop();
        PushListActivity a = open();
        View empty = a.findViewById(R.id.impty_notified);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.notified_recyclerview).getVisibility());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
