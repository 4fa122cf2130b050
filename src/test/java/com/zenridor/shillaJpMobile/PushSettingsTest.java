/*
 * Drives the push setting activities under Robolectric and checks what they change on the local
 * server and in shared preferences. Each test builds its screen through open, clicks views, then
 * idles the main looper so that click handlers, dialog callbacks and replies posted from
 * background threads run before the checks. Server work ends on other threads, so waitFor polls a
 * condition while draining the main looper. Only the CS tests start LocalServer, and tearDown
 * stops it after every test so nothing carries over to the next.
 */
package com.zenridor.shillaJpMobile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageButton;
import android.widget.TextView;

import com.shilla.dfs.ec.common.util.DeviceUtil;
import com.shilla.dfs.ec.common.util.SPUtil;
import com.zenridor.shillaJpMobile.push.apppushsetting.CSPushSetting;
import com.zenridor.shillaJpMobile.push.apppushsetting.LicenseSetting;
import com.zenridor.shillaJpMobile.push.apppushsetting.PrivateTimeSetting;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import localserver.LocalServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

// The push setting screens: CS push switch, quiet hours, licence.
@RunWith(RobolectricTestRunner.class)
public class PushSettingsTest {
    @After
    public void tearDown() {
        // Runs after every test, including those that never started a server, so a server started
        // by one test is never seen by the next.
        LocalServer.stop();
    }

    /**
     * Polls up to 100 times, 50 ms apart (about five seconds), idling the main looper between
     * checks so that callbacks posted from network threads are delivered. On timeout it returns
     * without failing, which leaves the caller's own assertion to report the problem.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Builds the activity from an explicit intent for its own class and runs setup (create, start,
     * resume, visible), so its views exist and any requests made in onCreate have already been
     * sent.
     */
    private static <T extends Activity> T open(Class<T> cls) {
        return Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    /**
     * Clicking the start-time view opens a picker. The latest dialog Robolectric recorded is taken
     * to be that picker, so no other dialog may open between the click and this read.
     */
    private static TimePickerDialog startPicker(PrivateTimeSetting a) {
        a.findViewById(R.id.appSettingPrivateStart).performClick();
        return (TimePickerDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void csSwitchClickUpdatesTheServer() throws Exception {
        LocalServer server = LocalServer.start();
        CSPushSetting a = open(CSPushSetting.class);
        // The switch state comes from the category list reply, so the click waits until that
        // request has reached the server.
        waitFor(() -> server.requests.contains("POST push/cateList"));
        ImageButton button = a.findViewById(R.id.cs_push_question_answer_btn);
        // The button must show the off image before the click, so that the click below is the
        // change under test.
        assertEquals(R.drawable.push_off, shadowOf(button.getDrawable()).getCreatedFromResId());
        button.performClick();
        String key = DeviceUtil.getUUID(a) + "|"; // the hidden category code is ""
        // Waits until the server records a setting for this device and category. The assertion
        // that follows repeats the check because waitFor does not fail on timeout.
        waitFor(() -> server.cates.containsKey(key));
        assertTrue(server.cates.containsKey(key));
    }

    @Test
    public void csServerDownShowsTheNetworkFailure() throws Exception {
        LocalServer.start(); // frees the port from any copy still running, then none answers
        LocalServer.stop();
        // With nothing listening, the category list request fails when the screen opens, and the
        // screen reports this in an AlertDialog whose message is the network failure text.
        CSPushSetting a = open(CSPushSetting.class);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals(a.getString(R.string.ec_fail_network), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
    }

    @Test
    public void quietHoursStoreANewStartTime() {
        PrivateTimeSetting a = open(PrivateTimeSetting.class);
        TimePickerDialog picker = startPicker(a);
        // 22:30 differs from the stored time, so the positive button is accepted, the dialog
        // closes and no toast is shown.
        picker.updateTime(22, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles so that the click handler and the dismissal, both posted to the main looper,
        // finish before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(picker.isShowing());
        assertNull(ShadowToast.getLatestToast());
        // the hidden keys are one key: the hour is written, then the minute over it
        assertEquals(30, SPUtil.getIntSharedPreference(a, "", -1));
    }

    @Test
    public void quietHoursRefuseTheSameTime() {
        PrivateTimeSetting a = open(PrivateTimeSetting.class); // stores 00:00 (defaults written to the one hidden key)
        TimePickerDialog picker = startPicker(a);
        // Confirming the picker unchanged makes start equal end. The screen refuses this with a
        // toast, keeps the dialog open and leaves the stored value at 0.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(a.getString(R.string.private_setting_same_time_message), ShadowToast.getTextOfLatestToast());
        assertTrue(picker.isShowing()); // asked again
        assertEquals(0, SPUtil.getIntSharedPreference(a, "", -1));
    }

    @Test
    public void licenseShowsTheRawResourceAsRead() {
        LicenseSetting a = open(LicenseSetting.class);
        // decoded with the hidden charset name "": UnsupportedEncodingException is caught and the text set to null
        assertEquals("", ((TextView) a.findViewById(R.id.appSettingLicenseTxt)).getText().toString());
        // The back image button finishes the screen.
        a.findViewById(R.id.license_settiing_navi_back_imagebutton).performClick();
        assertTrue(a.isFinishing());
    }
}
