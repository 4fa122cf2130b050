/*
 * Routes a URL to a screen based on the current service type. One type opens FragmentMain or an
 * activity named by ActionManager.ecaction. Two other types pass the URL to NavigationManager
 * quick-menu calls. openOtherService asks CommonServiceNavigator for a target type for the URL and
 * calls navigate when that type differs from the current one. The file also has its own two-key
 * XOR decoder.
 */
package app.support;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.shilla.dfs.ec.common.BR;
import com.shilla.dfs.ec.common.ECUtil;
import com.shilla.dfs.ec.common.fragment.SHBaseActivity;
import com.shilla.dfs.ec.common.util.Logger;
import com.shilla.dfs.ec.common.webview.CommonServiceNavigator;
import com.zenridor.shillaJpMobile.FragmentMain;

import ixnodex.osd.common.activity.NavigationManager;
import ixnodex.osd.common.pntsdk.ActionManager;

public class NavigationHelper {

    /**
     * Returns true only for a non-empty type that equals none of three excluded values.
     * targetActName only carries the result of that test.
     */
    private static boolean isValidTarget(String serviceType) {
        String targetActName = "";
        if (!TextUtils.isEmpty(serviceType)) {

            if (
                    !serviceType.equals(BR.a("")) &&
                            !serviceType.equals(NetworkUtil.unscramble("")) && !serviceType.equals(BR.a("")))
                targetActName = serviceType;
        }
        if (targetActName.length() > 0) {
            return true;
        } else {
            return false;
        }
    }

    public static void navigate(@Nullable Context baseContext, String serviceType, String currentServiceType, String url) {
        // A null context is logged and ignored, so no navigation happens.
        if (baseContext == null) {
            Logger.d(NetworkUtil.unscramble(""), BR.a(""));
            return;
        }

        Logger.d(NetworkUtil.unscramble(""), BR.a("") + serviceType + NetworkUtil.unscramble("") + currentServiceType + BR.a("") + url);

        // The constant is compared first, so a null currentServiceType matches no branch and
        // nothing happens.
        if (NetworkUtil.unscramble("").equals(currentServiceType)) {

            // The context is cast to SHBaseActivity here, so it must be that type or a
            // ClassCastException is thrown.
            if (isValidTarget(serviceType)) {
                Intent intent = new Intent(baseContext, FragmentMain.class);
                // REORDER_TO_FRONT brings an existing instance of the activity forward instead of
                // starting a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra(BR.a(""), url);
                intent.putExtra(NetworkUtil.unscramble(""), false);
                ((SHBaseActivity) baseContext).startFragment(intent);

            } else {
                // Other types start the activity named by ActionManager.ecaction, with the same
                // URL and boolean extras.
                Intent intent = new Intent(ActionManager.ecaction(baseContext));
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra(BR.a(""), url);
                intent.putExtra(NetworkUtil.unscramble(""), false);
                baseContext.startActivity(intent);
            }

        } else if (BR.a("").equals(currentServiceType)) {
            NavigationManager.QuickMenuSRewards(baseContext, url, null, false);

        } else if (NetworkUtil.unscramble("").equals(currentServiceType)) {
            NavigationManager.quickMenuComm(baseContext, url);
        }
    }

    public static boolean openOtherService(@Nullable Context baseContext, String currentServiceType, String url) {
        String goOtherUrl = CommonServiceNavigator.checkGoOtherServiceUrl(url);

        // currentServiceType must be non-null, because equals is called on it before the context
        // is checked.
        if (!ECUtil.isEmpty(goOtherUrl) && !currentServiceType.equals(goOtherUrl) &&
                baseContext != null) {
            // The target type is passed as navigate's currentServiceType, which chooses the
            // branch. The caller's current type becomes serviceType, which isValidTarget tests.
            navigate(baseContext, currentServiceType, goOtherUrl, url);
            return true;
        }
        return false;
    }

    // Walks from the last character backwards, XOR-ing with two alternating keys.
    public static String decrypt(String txt) {
        char[] out = new char[txt.length()];

        // Uses the same scheme with 0x2D on the last character and 0x44 on the one before it.
        for (int i = txt.length() - 1; i >= 0; --i) {
            out[i] = (char) (txt.charAt(i) ^ 0x2D);
            if (--i < 0) {
                break;
            }
            out[i] = (char) (txt.charAt(i) ^ 0x44);
        }
        return new String(out);
    }
}
