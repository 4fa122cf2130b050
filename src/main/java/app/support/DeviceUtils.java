/*
 * Reads the screen size and status bar height from the system, and broadcasts the package name,
 * the launcher activity name and a state code. The two screen methods fill a Point from the
 * default display. getStatusBarHeight looks up a dimension resource by name and falls back to
 * zero. broadcastState calls getLauncherActivityName to fill one of its extras. The file also has
 * its own XOR string decoder, with keys different from the other decoders in this package.
 */
package app.support;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import androidx.databinding.library.baseAdapters.BR;

import java.util.List;

public class DeviceUtils {


    public static int getScreenHeight(Context c) {
        WindowManager wm = (WindowManager) c.getSystemService(BR.a(""));
        Display display = wm.getDefaultDisplay();


        Point size = new Point();


        // getSize writes into the Point it is given, so size.x holds the width and size.y the
        // height after this call.
        display.getSize(size);
        return size.y;
    }

    /**
     * Screen dimension checker
     */
    public static int getScreenWidth(Context c) {

        WindowManager wm = (WindowManager) c.getSystemService(StringCipher.decrypt(""));
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.x;
    }

    public static int getStatusBarHeight(Context c) {
        // Stays 0 when the resource is not found or any exception is thrown, so callers always get
        // a number rather than an error.
        int result = 0;
        try {
            int resourceId = c.getResources().getIdentifier(BR.a(""), StringCipher.decrypt(""), BR.a(""));
            // getIdentifier returns 0 when no resource matches the given name, type and package.
            if (resourceId > 0) {
                result = c.getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
        }
        return result;
    }



    /*mainActivityName*/
    private static String getLauncherActivityName(Context context) {

        String launcherActivityName = "";
        Intent mainIntent = new Intent(StringCipher.decrypt(""));
        mainIntent.addCategory(BR.a(""));
        mainIntent.setPackage(context.getPackageName());
        List<ResolveInfo> infoList = context.getPackageManager().queryIntentActivities(mainIntent, 0);

        // If several activities match, the first in the list is used. If none match, the empty
        // string is returned.
        if (infoList != null && infoList.size() > 0) {
            launcherActivityName = infoList.get(0).activityInfo.name;
        }
        return launcherActivityName;

    }




    @SuppressWarnings("WeakerAccess")

    public static void broadcastState(final Context context, int appstate) {

        Intent stateIntent = new Intent(BR.a(""));
        stateIntent.putExtra(StringCipher.decrypt(""), context.getPackageName());
        stateIntent.putExtra(BR.a(""), getLauncherActivityName(context));

        stateIntent.putExtra(StringCipher.decrypt(""), appstate);

        // FLAG_INCLUDE_STOPPED_PACKAGES exists only from API 12, so it is set only above
        // GINGERBREAD_MR1. It lets the broadcast reach receivers in apps that are in the stopped
        // state.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            stateIntent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

        }

        context.sendBroadcast(stateIntent);

    }

    // Walks from the last character backwards, XOR-ing with two alternating keys.
    public static String decrypt(String txt) {
        char[] out = new char[txt.length()];

        // Uses the same scheme as the other decoders, with 0x3E on the last character and 0x5E on
        // the one before it.
        for (int i = txt.length() - 1; i >= 0; --i) {
            out[i] = (char) (txt.charAt(i) ^ 0x3E);
            if (--i < 0) {
                break;
            }
            out[i] = (char) (txt.charAt(i) ^ 0x5E);
        }
        return new String(out);
    }}
