/*
 * Stores string and boolean values in the private preference file ec_preferences and reads them
 * back with a type check, so a key written with one type and read with another yields the caller's
 * default.
 */
package com.shilla.dfs.ec.common;

import android.content.Context;
import android.content.SharedPreferences;

// SharedPreferences of the EC library.
public class ECPreferences {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("ec_preferences", Context.MODE_PRIVATE);
    }

    // a value stored under the key with another type counts as not stored
    private static <T> T get(Context context, String key, Class<T> type, T def) {
        // getAll lets the stored type be tested first; for example the string "true" read by the
        // boolean getValue gives def.
        Object value = prefs(context).getAll().get(key);
        return type.isInstance(value) ? type.cast(value) : def;
    }

    public static void put(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void put(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static String getValue(Context context, String key, String def) {
        return get(context, key, String.class, def);
    }

    public static boolean getValue(Context context, String key, boolean def) {
        return get(context, key, Boolean.class, def);
    }
}
