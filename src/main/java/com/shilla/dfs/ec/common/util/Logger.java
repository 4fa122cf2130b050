/*
 * Forwards to android.util.Log under the given tag, or under ECCommon for the one-argument d;
 * String.valueOf turns a null message into the text null, since Log does not accept a null
 * message.
 */
package com.shilla.dfs.ec.common.util;

import android.util.Log;

// android.util.Log wrapper; null messages allowed.
public class Logger {
    private static final String TAG = "ECCommon";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }
}
