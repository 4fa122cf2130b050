/*
 * Lets the community screen's web page show a toast and store or clear the login id, token and
 * auto-login value. These values are written through File_Setting, with the hosting
 * CommMainActivity as the context.
 */
package com.zenridor.shillaJpMobile.communication.util;

import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.zenridor.shillaJpMobile.communication.CommMainActivity;

import ixnodex.osd.common.sharedpre.File_Setting;

// 커뮤니티 화면 웹뷰의 JavaScript 브리지
public class JsInterface {
    private final CommMainActivity activity;

    public JsInterface(CommMainActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns its argument unchanged, as do the three helpers below.
     */
    public static String decode(String s) {
        return s;
    }

    public static String decodeString(String s) {
        return s;
    }

    public static String decrypt(String s) {
        return s;
    }

    public static String unscramble(String s) {
        return s;
    }

    @JavascriptInterface
    public void showToast(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    //    저장된 로그인 정보 초기화
    @JavascriptInterface
    public void logout() {
        // Logging out overwrites the id and token with empty strings and the auto-login value with
        // -1, rather than removing the entries.
        File_Setting.putLoginId(activity, "");
        File_Setting.putToken(activity, "");
        File_Setting.putAutoLogin(activity, -1);
    }

    //    로그인 정보 저장
    @JavascriptInterface
    public void putLoginInfo(String loginId, String token, int autoLogin) {
        File_Setting.putLoginId(activity, loginId);
        File_Setting.putToken(activity, token);
        File_Setting.putAutoLogin(activity, autoLogin);
    }
}
