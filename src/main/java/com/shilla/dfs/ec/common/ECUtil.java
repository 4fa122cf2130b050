package com.shilla.dfs.ec.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.CookieManager;
import android.webkit.URLUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

// General helpers of the EC library.
public class ECUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    // whether the device is set to Japan
    public static boolean isJp(Context context) {
        return Locale.JAPAN.getCountry().equalsIgnoreCase(context.getResources().getConfiguration().locale.getCountry());
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    // headers the app sends with its web view requests
    public static void getWebviewDefaultHeader(Context context, Map<String, String> headers, String weChatAppId) {
        headers.put("X-App-OS", "android");
        headers.put("X-App-Version", getAppVersion(context));
        if (!isEmpty(weChatAppId)) headers.put("X-WeChat-AppId", weChatAppId);
    }

    // the same values as cookies of url, for pages opened in a web view
    public static void appDefaultCookieCopyToWebview(Context context, String weChatAppId, String url) {
        Map<String, String> values = new HashMap<>();
        getWebviewDefaultHeader(context, values, weChatAppId);
        CookieManager cookieManager = CookieManager.getInstance();
        for (Map.Entry<String, String> e : values.entrySet()) {
            cookieManager.setCookie(url, e.getKey() + "=" + e.getValue());
        }
    }

    // page of another service: param is its URL or a path on the server
    public static String getOtherServiceUrl(String type, String menu, String param) {
        if (isEmpty(param)) return ECConstants.SERVER_URL;
        if (URLUtil.isNetworkUrl(param)) return param;
        return ECConstants.SERVER_URL + (param.startsWith("/") ? param.substring(1) : param);
    }

    // file path of a content Uri (file chooser result)
    public static String getRealPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        try (Cursor c = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            return c != null && c.moveToFirst() ? c.getString(0) : null;
        }
    }

    // url with key=value added to its query
    public static String addQueryParameter(String url, String key, String value) {
        int hash = url.indexOf('#');
        String base = hash < 0 ? url : url.substring(0, hash);
        String sep = !base.contains("?") ? "?" : (base.endsWith("?") || base.endsWith("&") ? "" : "&");
        return base + sep + key + "=" + Uri.encode(value) + (hash < 0 ? "" : url.substring(hash));
    }
}
