package com.shilla.dfs.ec.common.util;

import android.app.PendingIntent;
import android.os.Build;

public class CommonUtil {
    // PendingIntent flags valid on the running SDK (Android 12+ needs a mutability flag)
    public static int getPendingIntentFlag(int flags) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? flags | PendingIntent.FLAG_IMMUTABLE : flags;
    }
}
