/*
 * Stores string, boolean and int values in the private preference file sp_util, separate from the
 * ECPreferences file, and reads them back with a type check so a wrong-typed value yields the
 * default.
 */
package com.shilla.dfs.ec.common.util;

import android.content.Context;
import android.content.SharedPreferences;

// SharedPreferences get/put helpers.
public class SPUtil {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("sp_util", Context.MODE_PRIVATE);
    }

    // a value stored under the key with another type counts as not stored
    private static <T> T get(Context context, String key, Class<T> type, T def) {
        // getAll is read so the stored type can be tested; for example the int getter on a key
        // that holds a long or a string returns def instead of failing.
        Object value = prefs(context).getAll().get(key);
        return type.isInstance(value) ? type.cast(value) : def;
    }

    public static void setSharedPreference(Context context, String key, String value) {
        // apply changes the values in memory at once and writes the file in the background.
        prefs(context).edit().putString(key, value).apply();
    }

    public static void setSharedPreference(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void setSharedPreference(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static String getSharedPreference(Context context, String key, String def) {
        return get(context, key, String.class, def);
    }

    public static boolean getBooleanSharedPreference(Context context, String key, boolean def) {
        return get(context, key, Boolean.class, def);
    }

    public static int getIntSharedPreference(Context context, String key, int def) {
        return get(context, key, Integer.class, def);
    }

    // -1 when not stored
    public static int getIntSharedPreference(Context context, String key) {
        return getIntSharedPreference(context, key, -1);
    }
}
