/*
 * Static helpers that ask ConnectivityManager about the mobile and Wi-Fi networks. getNetworkType
 * and getNetworkStatus share the same body and return one of three strings built by unscramble
 * calls, checking mobile before Wi-Fi. checkConnectionAndAlert stores its activity in
 * currentActivity and shows an OK-only dialog when neither network is connected. hasActiveNetwork
 * scans every network for one that is connected and available.
 */
package app.support;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.zenridor.shillaJpMobile.R;

public class NetworkUtil<Content> {

    /**
     * Static and overwritten by each checkConnectionAndAlert call; it keeps the last activity
     * passed until the next call.
     */
    public static Activity currentActivity;
    
    public static String getNetworkType(Context context) {

        // The service name comes from NetStrings.unscramble, and the result is cast to
        // ConnectivityManager.
        ConnectivityManager connectivityManager  = (ConnectivityManager) context.getSystemService(NetStrings.unscramble(""));
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Connecting counts as well as connected, and a null NetworkInfo, meaning the device has
        // no such network type, counts as absent.
        boolean hasMobile  = mobileInfo != null && mobileInfo.isConnectedOrConnecting();
        boolean hasWifi    = wifiInfo != null && wifiInfo.isConnectedOrConnecting();
        // Mobile is checked first, so when mobile and Wi-Fi are both up the mobile string is
        // returned.
        if( hasMobile ) return MenuItem.unscramble("");
        else if( hasWifi ) return NetStrings.unscramble("");
        else return MenuItem.unscramble("");
    }

    /**
     * Same logic as getNetworkType; changing one leaves the other as it is.
     */
    public static String getNetworkStatus(Context context) {

        ConnectivityManager connectivityManager  = (ConnectivityManager) context.getSystemService(NetStrings.unscramble(""));
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        boolean hasMobile  = mobileInfo != null && mobileInfo.isConnectedOrConnecting();
        boolean hasWifi    = wifiInfo != null && wifiInfo.isConnectedOrConnecting();
        if( hasMobile ) return MenuItem.unscramble("");
        else if( hasWifi ) return NetStrings.unscramble("");
        else return MenuItem.unscramble("");
    }


    public static void checkConnectionAndAlert(Activity activity) {

        currentActivity = activity;

        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(NetStrings.unscramble(""));
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // False defaults make a missing network type count as neither available nor connected.
        boolean isWifiAvail = false;
        boolean isWifiConn = false;
        if (wifiInfo != null) {
            isWifiAvail = wifiInfo.isAvailable();
            isWifiConn = wifiInfo.isConnected();
        }
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        boolean isMobileAvail = false;
        boolean isMobileConn = false;
        if (mobileInfo != null) {
            isMobileAvail = mobileInfo.isAvailable();
            isMobileConn = mobileInfo.isConnected();
        }


        // Only a fully connected network avoids the dialog, so one that is still connecting
        // triggers it, unlike the checks in getNetworkType.
        if (!isWifiConn && !isMobileConn) {
            AlertDialog.Builder alert = new AlertDialog.Builder(currentActivity);
            alert.setTitle(currentActivity.getString(R.string.message_internet_title));
            alert.setMessage(currentActivity.getString(R.string.message_internet_content));
            // The button only closes the dialog; nothing retries or re-checks the connection.
            alert.setPositiveButton(currentActivity.getString(ixnodex.osd.common.R.string.btn_ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alert.show();
        }
    }

    public static boolean hasActiveNetwork(Context context) {

        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one, such as the main thread.
        Handler handler = new Handler();
        boolean found = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(MenuItem.unscramble(""));
        if (connectivityManager == null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                }
            });
        } else {
            // The first entry that is both CONNECTED and available sets found and stops the loop;
            // a null array leaves found false.
            NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        if (info[i].isAvailable()) {
                            found = true;
                            break;
                        }
                    }
                }
            }
        }
        if (found) {
            return true;
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                }
            });
            return false;
        }

    }

    /**
     * Same backward alternating XOR as MenuItem.unscramble, with 0x23 for the last character and
     * 0x22 for the one before it.
     */
    public static String unscramble(String raw) {
        char[] output = new char[raw.length()];
        for (int index = output.length - 1; index >= 0; ) {
            output[index] = (char) ((int) raw.charAt(index) ^ 0x23);
            index--;
            if (index < 0) {
                break;
            }
            output[index] = (char) ((int) raw.charAt(index) ^ 0x22);
            index--;
        }
        return new String(output);
    }
}
