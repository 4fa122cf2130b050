/*
 * Reports the device model, OS release and screen size, and keeps one random id per install in
 * ECPreferences.
 */
package com.shilla.dfs.ec.common.util;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.shilla.dfs.ec.common.ECPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class DeviceUtil {
    private static final String KEY_UUID = "device_uuid";

    public static Map<String, String> deviceInfo(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        Map<String, String> info = new HashMap<>();
        info.put("model", Build.MODEL);
        info.put("osVersion", Build.VERSION.RELEASE);
        // Pixels of the current display metrics as width x height, so the two values swap when the
        // device turns.
        info.put("deviceSz", dm.widthPixels + "x" + dm.heightPixels);
        return info;
    }

    // random id made on first use and kept in the preferences
    public static synchronized String getUUID(Context context) {
        // The method is synchronized so two first calls at once cannot each make and store a
        // different id; an empty value counts as not yet made.
        String uuid = ECPreferences.getValue(context, KEY_UUID, "");
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            ECPreferences.put(context, KEY_UUID, uuid);
        }
        return uuid;
    }
}
