package ixnodex.common.setting;

import android.util.Log;

// Debug log of the app.
public class DebugLog {
    private static final String TAG = "DebugLog";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    // push related debug log
    public static void pd(String msg) {
        Log.d(TAG + "/push", String.valueOf(msg));
    }
}
