/*
 * Builds intents for the app's service screens and starts them. URLs, tracking codes, notification
 * flags and push bundles travel as intent extras. Empty URLs and tracking codes are left out,
 * except in quickMenuComm. Starts from a context that is not an activity go through start, which
 * adds a new-task flag.
 */
package ixnodex.osd.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.shilla.dfs.ec.common.ECTracking;
import com.zenridor.shillaJpMobile.Main;
import com.zenridor.shillaJpMobile.communication.CommMainActivity;
import com.zenridor.shillaJpMobile.cs.activity.CSPopupWebViewActivity;
import com.zenridor.shillaJpMobile.srewards.SRewardsMainActivity;

import ixnodex.osd.common.BR;
import ixnodex.osd.common.pntsdk.ActionManager;

// Moves between the app's services (EC main, community, S-Rewards, customer service), with a URL or a push message.
public class NavigationManager {

    public static void QuickMenuEC(Activity activity, boolean finish, String url, String trackCd) {
        // The short overload always uses clear-top mode rather than reorder.
        QuickMenuEC(activity, finish, false, url, trackCd);
    }

    // opens the EC main screen (brought to front as it is when reorder) with url; finish closes the calling screen
    public static void QuickMenuEC(Activity activity, boolean finish, boolean reorder, String url, String trackCd) {
        Intent intent = new Intent(ActionManager.ecaction(activity)).setClass(activity, Main.class);
        // Reorder brings an existing main screen forward without closing the screens above it.
        // Otherwise the screens above the main screen are closed, and an existing instance on top
        // receives the intent through onNewIntent.
        intent.addFlags(reorder ? Intent.FLAG_ACTIVITY_REORDER_TO_FRONT : Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!TextUtils.isEmpty(trackCd)) intent.putExtra(ECTracking.TRACK_PARAMETER, trackCd);
        if (!TextUtils.isEmpty(url)) intent.putExtra(BR.decode(""), url);
        activity.startActivity(intent);
        if (finish) activity.finish();
    }

    public static void quickMenuComm(Context context, String url) {
        Intent intent = new Intent(context, CommMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // Unlike the other methods, the URL is put even when it is empty or null.
        intent.putExtra(BR.decode(""), url);
        start(context, intent);
    }

    public static void QuickMenuSRewards(Context context, String url, String trackCd, boolean trayLaunch) {
        Intent intent = new Intent(ActionManager.quickmenusrewards(context)).setClass(context, SRewardsMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        if (!TextUtils.isEmpty(trackCd)) intent.putExtra(ECTracking.TRACK_PARAMETER, trackCd);
        // The notification flag is always put, whether true or false.
        intent.putExtra(BR.decode(""), trayLaunch);
        if (!TextUtils.isEmpty(url)) intent.putExtra(BR.decode(""), url);
        start(context, intent);
    }

    // the gate (service selection) page on the main screen; the service screens above it are closed
    public static void launchGateScreen(Activity activity) {
        OApplication.getInstance().finishActivities();
        activity.startActivity(gateIntent(activity));
    }

    public static void goGatePage(Activity activity, int requestCode) {
        // Uses the same intent as launchGateScreen, but the open screens stay, and the result
        // comes back to the caller under requestCode.
        activity.startActivityForResult(gateIntent(activity), requestCode);
    }

    private static Intent gateIntent(Context context) {
        Intent intent = new Intent(ActionManager.ecaction(context)).setClass(context, Main.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        String gateUrl = OApplication.getInstance().getGateUrl();
        // The gate URL comes from the splash screen's gate request; while it is empty, the main
        // screen opens without a URL.
        if (!TextUtils.isEmpty(gateUrl)) intent.putExtra(BR.decode(""), gateUrl);
        return intent;
    }

    // opens the push message on the EC main screen; trayLaunch: opened from the notification
    public static void moveMainFromPush(Context context, Bundle push, boolean trayLaunch) {
        Intent intent = new Intent(ActionManager.ecaction(context)).setClass(context, Main.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(BR.decode(""), trayLaunch);
        // The whole push bundle is passed on for the main screen to read.
        intent.putExtra(BR.decode(""), push);
        start(context, intent);
    }

    public static void moveSRewardsFromPush(Context context, Bundle push, boolean trayLaunch) {
        Intent intent = new Intent(ActionManager.quickmenusrewards(context)).setClass(context, SRewardsMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra(BR.decode(""), trayLaunch);
        intent.putExtra(BR.decode(""), push);
        start(context, intent);
    }

    // the customer service screen opens the push message's link
    public static void moveCsFromPush(Context context, Bundle push, boolean trayLaunch) {
        Intent intent = new Intent(context, CSPopupWebViewActivity.class);
        // When opened from a notification, the screens above an existing customer service screen
        // are closed first.
        if (trayLaunch) intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Only one string from the push bundle is handed over, not the bundle itself.
        intent.putExtra(BR.decode(""), push.getString(BR.decode("")));
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        // Starting an activity from a context that is not an activity, such as a service or
        // receiver, needs a new task.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
