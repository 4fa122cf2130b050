package com.shilla.dfs.ec.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    // trans-point period, inclusive (yyyyMMdd)
    private static final String TRANS_POINT_START = "20240101";
    private static final String TRANS_POINT_END = "20261231";

    public static boolean isTransPointEnabled() {
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        return today.compareTo(TRANS_POINT_START) >= 0 && today.compareTo(TRANS_POINT_END) <= 0;
    }
}
