/*
 * Wraps SharedPreferences reads and writes for string, boolean and int values. Each method opens
 * its file by a name computed on every call. getBoolean, putBoolean and getString use the name
 * from OrderInfo.unscramble, while putString, putInt and getInt use the name from
 * PrefStore.unscramble. The static names and keys are computed once, at class load.
 */
package app.support;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {

    private static final String USER_PREFS_FILE = PrefStore.unscramble("");
    public static final String APP_PREFS_FILE = OrderInfo.unscramble("");

    public static final String USER_PREFS_KEY = PrefStore.unscramble("");
    public static final String APP_PREFS_KEY = OrderInfo.unscramble("");

    public static final String USER_PREFS_NAME_B = PrefStore.unscramble("");
    public static final String APP_PREFS_NAME_B = OrderInfo.unscramble("");
    public static final String USER_PREFS_KEY_B = PrefStore.unscramble("");


    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        SharedPreferences pref = context.getSharedPreferences(OrderInfo.unscramble(""), Context.MODE_PRIVATE);
        // Starts as the default, so a read that throws, such as a value stored under another type,
        // still returns defaultValue.
        boolean rst = defaultValue;
        try {
            rst = pref.getBoolean(key, defaultValue);
        } catch (Exception e) {
        }
        return rst;
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences prefs = context.getSharedPreferences(PrefStore.unscramble(""), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(key, value);
        // commit writes synchronously and blocks the caller until the file is saved; its boolean
        // result is ignored.
        edit.commit();
    }

    public static String getString(Context context, String key, String defaultValue) {
        SharedPreferences pref = context.getSharedPreferences(OrderInfo.unscramble(""), Context.MODE_PRIVATE);
        String rst = defaultValue;
        try {
            // A stored value that is not a String throws ClassCastException, which is swallowed so
            // that defaultValue is returned.
            rst = pref.getString(key, defaultValue);
        } catch (Exception e) {
        }
        return rst;
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences prefs = context.getSharedPreferences(OrderInfo.unscramble(""), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(key, value);
        // Same synchronous commit as putString, so calling this on the main thread blocks it
        // during the write.
        edit.commit();
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences prefs = context.getSharedPreferences(PrefStore.unscramble(""), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(key, value);
        edit.commit();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        SharedPreferences pref = context.getSharedPreferences(PrefStore.unscramble(""), Context.MODE_PRIVATE);
        // Falls back to defaultValue when the key is absent or holds a value of another type.
        int rst = defaultValue;
        try {
            rst = pref.getInt(key, defaultValue);
        } catch (Exception e) {
        }
        return rst;
    }
}
