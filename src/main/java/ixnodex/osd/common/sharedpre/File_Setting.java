/*
 * Stores and reads the login id, token and auto-login value in the app-private preference file
 * file_setting. Each call opens the preferences by name, so this class holds no state. Writes use
 * apply, so the next read sees a value at once while the disk write finishes in the background. A
 * missing value reads as an empty string, or as -1 for auto login, which tells "never stored"
 * apart from any saved value.
 */
package ixnodex.osd.common.sharedpre;

import android.content.Context;
import android.content.SharedPreferences;

// Saved login information (login id, token, auto login) of the web services.
public class File_Setting {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("file_setting", Context.MODE_PRIVATE);
    }

    public static void putLoginId(Context context, String loginId) {
        prefs(context).edit().putString("loginId", loginId).apply();
    }

    public static String getLoginId(Context context) {
        return prefs(context).getString("loginId", "");
    }

    public static void putToken(Context context, String token) {
        prefs(context).edit().putString("token", token).apply();
    }

    public static String getToken(Context context) {
        return prefs(context).getString("token", "");
    }

    // 1: auto login on
    public static void putAutoLogin(Context context, int autoLogin) {
        prefs(context).edit().putInt("autoLogin", autoLogin).apply();
    }

    public static int getAutoLogin(Context context) {
        return prefs(context).getInt("autoLogin", -1);
    }
}
