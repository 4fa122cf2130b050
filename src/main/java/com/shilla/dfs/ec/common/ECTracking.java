package com.shilla.dfs.ec.common;

// Tracking codes that go with a launch (intent extra) and on to the web page URL.
public class ECTracking {
    // intent / argument key of the tracking code, and its URL query parameter
    public static final String TRACK_PARAMETER = "trackCd";
    // part of the tracking code of a quick-menu launch
    public static final String TRACK_CD_QUICK = "QUICK";
    public static final String LOG_TAG = "ECTracking";

    public static String makeUrl(String url, String trackParameter) {
        return ECUtil.addQueryParameter(url, TRACK_PARAMETER, trackParameter);
    }
}
