package ixnodex.common.setting;

import android.util.Log;

// Log of messages coming from other apps.
public class OLog {
    public static void otherlog(String msg) {
        Log.i("OLog", String.valueOf(msg));
    }
}
