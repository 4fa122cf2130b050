/*
 * Static helpers for an Android app: reading the app's version and the device identifier,
 * classifying the active network, showing simple OK dialogs, writing and reading WebView cookies,
 * checking whether another package is installed, and fetching a bitmap over HTTP. Most string
 * constants pass through xorDecode or StringDecoder.decode before use, so service names, labels
 * and cookie separators are computed at call time. The cookie helpers work as a pair: setCookie
 * joins key and value with a decoded separator, and getCookieValue splits on separators to read a
 * value back.
 */
package app.support;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import ixnodex.osd.common.R;

public class AppUtil<Content> {

    /**
     * Static, so one reference is shared by every caller in the process.
     */
    public static Activity currentActivity;

    /**
     * Returns the versionName of this app's own package, or an empty string when the package
     * manager cannot find it.
     */
    public static String getAppVersion(Context context) {
        String versionName = "";
        PackageInfo pi = null;
        try {
            pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // unknown package: an empty version is returned
        }
        return versionName;
    }

    public static String getNetworkType(Context context) {
        // The service name is decoded at run time and the result is cast to ConnectivityManager.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecoder.decode(""));
        NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // A connecting network counts as well as a connected one, and a missing NetworkInfo counts
        // as neither.
        boolean mobile = mobileInfo != null && mobileInfo.isConnectedOrConnecting();
        boolean wifi = wifiInfo != null && wifiInfo.isConnectedOrConnecting();
        // Mobile is checked first, so when mobile and Wi-Fi are both up the mobile label is
        // returned; with neither up, the fallback label is returned.
        if (mobile == true) {
            return xorDecode("");
        } else if (wifi == true) {
            return StringDecoder.decode("");
        }
        return xorDecode("");
    }

    public static String getDeviceId(Context context) {
        String deviceId;
        TelephonyManager manager = (TelephonyManager) context.getSystemService(StringDecoder.decode(""));
        // Returns whatever the telephony service reports, with no fallback value.
        deviceId = manager.getDeviceId();
        return deviceId;
    }

    public static void showAlertDialog(Context context, String title, String message) {
        // Builds a titled dialog with the launcher icon and one OK button that only dismisses it.
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).setIcon(R.drawable.ic_launcher).setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    public static void setCookie(Context context, String url, String key, String value) {
        // CookieSyncManager.createInstance must run before getInstance; the sync call below then
        // flushes the new cookie.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // The stored cookie string is key, a decoded separator, then value; getCookieValue relies
        // on the same separator to find it again.
        cookieManager.setCookie(url, key + xorDecode("") + value);

        CookieSyncManager.getInstance().sync();
    }

    public static void showMessageDialog(Context context, String message) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * PackageManager throws NameNotFoundException for a missing package, so reaching return true
     * means it is installed; the exception case logs and falls through to false.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the decoded bitmap, or null when connecting or reading fails; BitmapFactory can also
     * return null for data it cannot decode.
     */
    public static Bitmap downloadBitmap(String url) {
        try {
            java.net.URL urlConnection = new java.net.URL(url);
            HttpURLConnection connection = (HttpURLConnection) urlConnection.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getCookieValue(Context context, String url, String cookieName) {
        CookieSyncManager.createInstance(context);
        String cookies = CookieManager.getInstance().getCookie(url);
        String cookieValue = null;
        // With no cookies for the URL the result is null, the same as when the name is not found.
        if (cookies == null) {
            return cookieValue;
        }
        // The cookie header is split into entries, and each trimmed entry is matched by its name
        // followed by the separator, so a name that is only a prefix of another name does not
        // match.
        String keyValue[] = cookies.split(StringDecoder.decode(""));
        for (String keys : keyValue) {
            if (keys.trim().startsWith(cookieName + xorDecode(""))) {
                String value[] = keys.split(xorDecode(""));
                if (value.length > 1) {
                    // A later matching entry overwrites an earlier one, so the last match wins; an
                    // entry with nothing after the separator leaves the value unchanged because
                    // split drops the trailing empty part.
                    cookieValue = value[1];
                }
            }
        }
        return cookieValue;
    }

    // XORs the characters from the end with the alternating keys 0x44 and 0x1b
    public static String xorDecode(String s){
        char[] chars = s.toCharArray();
        // Each pass XORs one character with the first key, steps back, then XORs the next with the
        // second key; for a three-character input, index 2 gets 0x44, index 1 gets 0x1b and index
        // 0 gets 0x44.
        for(int i=chars.length-1; i>=0; i--){
            chars[i]^=0x44;
            if(--i<0) break;
            chars[i]^=0x1b;
        }
        return new String(chars);
    }
}
