package ixnodex.osd.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.shilla.dfs.ec.common.navigator.Navigator;
import com.shilla.dfs.ec.common.navigator.NavigatorValue;
import com.zenridor.shillaJpMobile.Main;
import com.zenridor.shillaJpMobile.srewards.SRewardsMainActivity;

import ixnodex.osd.common.pntsdk.ActionManager;

// Back navigation between the app's services, over the Navigator history.
public class NavigatorManager {

    // action asking the main screen to show the EC web content again
    public static String ecreload(Context context) {
        return context.getPackageName() + ".ecreload";
    }

    // goes back to the previous service
    public static void goBackService(Activity activity) {
        backToPreviousService(activity);
    }

    // true when it went back to the previous service; false when the web view has history to go back first or no service is before
    public static boolean goBackService(Activity activity, WebView webView) {
        if (webView != null && webView.canGoBack()) return false;
        return backToPreviousService(activity);
    }

    private static boolean backToPreviousService(Activity activity) {
        if (Navigator.isNavigatorTop()) return false;
        Navigator.popNavigatorValue();
        Intent intent = Navigator.getCurrentNavigatorValue() == NavigatorValue.SREWARD_ACTIVITY
                ? new Intent(ActionManager.quickmenusrewards(activity)).setClass(activity, SRewardsMainActivity.class)
                : new Intent(ecreload(activity)).setClass(activity, Main.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
        return true;
    }
}
