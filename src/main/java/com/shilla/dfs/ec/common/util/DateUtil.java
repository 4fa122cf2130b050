/*
 * Checks today's yyyyMMdd string, in the device time zone, against the inclusive trans-point
 * bounds; string order matches date order for this fixed-width format.
 */
package com.shilla.dfs.ec.common.util;

import com.shilla.dfs.ec.common.ECConstants;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    public static boolean isTransPointEnabled() {
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        return today.compareTo(ECConstants.TRANS_POINT_START) >= 0 && today.compareTo(ECConstants.TRANS_POINT_END) <= 0;
    }
}
