/*
 * Robolectric tests of the push message list screen against a LocalServer serving
 * stubs/localserver/data.json, either as is or with one part rewritten by text replacement. The
 * list loads asynchronously, so the helpers poll the main looper until the adapter is set or the
 * empty view shows, then lay the list out at phone size and collect its row texts. Each test
 * starts its own server and the shared tearDown stops it.
 */
package com.zenridor.shillaJpMobile;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenridor.shillaJpMobile.push.PushListActivity;

import ixnodex.osd.common.pntsdk.ActionManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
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
        // Up to 100 rounds of 50 ms; idling runs callbacks posted from the request thread. It
        // returns quietly on timeout, so each caller asserts afterwards.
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
    public void showsTheServersMessagesAndAClickOpensMain() throws Exception {
        LocalServer server = LocalServer.start();
        PushListActivity a = open();
        // Taken right after setup, the latest dialog is the progress dialog shown while the
        // request runs.
        Dialog progress = ShadowDialog.getLatestDialog(); // the progress shown with the request
        RecyclerView list = shownList(a);
        assertFalse(progress.isShowing());
        assertEquals(Collections.singletonList("POST push/pushList"), server.requests);
        // The stub data holds five messages.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals(View.GONE, a.findViewById(R.id.impty_notified).getVisibility());
        assertTrue(texts(list.getChildAt(0)).contains("Weekend sale"));
        list.getChildAt(0).performClick();
        Intent main = shadowOf(a).getNextStartedActivity();
        // The row click starts an intent with the action ActionManager.ecaction gives for this
        // context.
        assertEquals(ActionManager.ecaction(a), main.getAction());
    }

    @Test
    public void anEmptyListShowsTheEmptyView() throws Exception {
        // With (?s) the lazy .*? crosses line breaks and stops at the first "]," after the key, so
        // only the message array becomes empty.
        LocalServer.start(new String(Files.readAllBytes(Paths.get("stubs/localserver/data.json")), StandardCharsets.UTF_8)
                .replaceAll("(?s)\"pushMessages\": \\[.*?\\],", "\"pushMessages\": [],"));
        PushListActivity a = open();
        View empty = a.findViewById(R.id.impty_notified);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.notified_recyclerview).getVisibility());
    }

    // A send date of fourteen digits that the screen's (hidden) pattern does not read is shown as sent.
    @Test
    public void anUnreadableSendDateIsShownAsSent() throws Exception {
        LocalServer.start(new String(Files.readAllBytes(Paths.get("stubs/localserver/data.json")), StandardCharsets.UTF_8)
                .replace("\"2024.06.10. 09:30\"", "\"20240610093000\""));
        // Only the matching date in the stub changes; row 0 is expected to show that replacement
        // text unaltered.
        assertTrue(texts(shownList(open()).getChildAt(0)).contains("20240610093000"));
    }

    // the list once the server's messages are in it, laid out on a phone's screen
    private static RecyclerView shownList(PushListActivity a) throws InterruptedException {
        RecyclerView list = a.findViewById(R.id.notified_recyclerview);
        // The adapter being set is taken as the sign the server's answer has arrived.
        waitFor(() -> list.getAdapter() != null);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String texts(View v) {
        // A TextView gives its text and a newline; a ViewGroup joins its children's texts depth
        // first; any other view gives an empty string.
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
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
        // The progress dialog is dismissed on failure as well.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
