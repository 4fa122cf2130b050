/*
 * Exposes methods that JavaScript in a web page can call, since each one is marked
 * @JavascriptInterface, and carries them out against the activity given at construction. They show
 * toasts, track a menu flag, switch to another service or to the gate page, register a push id,
 * and save or clear stored login data in File_Setting. Apart from the menu flag, the class keeps
 * no state between calls. The three settings written by putLoginInfo are the same ones that logout
 * overwrites.
 */
package com.zenridor.shillaJpMobile.srewards.util;

import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.shilla.dfs.ec.common.util.Logger;
import com.zenridor.shillaJpMobile.R;
import com.zenridor.shillaJpMobile.srewards.SRewardsMainActivity;

import ixnodex.common.retrofit.RetrofitUtil;
import ixnodex.osd.common.BR;
import ixnodex.osd.common.activity.NavigationManager;
import ixnodex.osd.common.sharedpre.File_Setting;

public class JsInterface {
    private static final String defaultKey = BR.decode("");
    /**
     * Set to true or false by showToggleMenu, depending on which of two keys it receives.
     */
    private boolean menuVisible = false;

    /**
     * Owning activity, used as the Context for toasts, string resources, navigation and settings,
     * and to reach the UI thread.
     */
    private final SRewardsMainActivity activity;

    public JsInterface(SRewardsMainActivity activity){
        this.activity = activity;
    }

    @JavascriptInterface
    public void showToast(String msg){
        Toast.makeText(activity,msg,Toast.LENGTH_SHORT).show();
    }

    @JavascriptInterface
    public void showToggleMenu(String key){
        Logger.d(com.zenridor.shillaJpMobile.communication.util.JsInterface.decode(""),
                BR.decode("")+key+com.zenridor.shillaJpMobile.communication.util.JsInterface.decode(""));

        // key.equals is called on key, so a null key from the page throws NullPointerException. A
        // key matching neither constant leaves menuVisible as it was.
        if(key.equals(BR.decode("")) ){
            menuVisible = true;
        }else if(key.equals(com.zenridor.shillaJpMobile.communication.util.JsInterface.decode(""))){
            menuVisible = false;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });

    }

    @JavascriptInterface
    public String onGetTest(){
        return "";
    }

    @JavascriptInterface
    public void changeService(String key, String value){
        Logger.i(com.zenridor.shillaJpMobile.communication.util.JsInterface.decode(""), BR.decode("")+key);
        if(key.equals(com.zenridor.shillaJpMobile.communication.util.JsInterface.decode("")) ||key.equals(BR.decode(""))){

            String commUrl=activity.getString(R.string.commUrl);
            commUrl=commUrl + com.zenridor.shillaJpMobile.communication.util.JsInterface.decode("")+key+
                    BR.decode("")+ value;
            NavigationManager.quickMenuComm(activity,commUrl);

        }else if( key.equals(com.zenridor.shillaJpMobile.communication.util.JsInterface.decode("")) ){
            NavigationManager.QuickMenuEC(activity,false,true,null,null);
        }
    }
    @JavascriptInterface
    public void showGatePage() {
        Logger.d(com.zenridor.shillaJpMobile.communication.util.JsInterface.decode(""), BR.decode(""));
        // Navigates through NavigationManager with the fixed argument 8 and the activity as
        // context.
        NavigationManager.goGatePage(activity, 8);
    }

    @JavascriptInterface
    public void setPushRegistId(String deviceIdEncodedURLBySHA256) {
        Logger.d(BR.decode(""), com.zenridor.shillaJpMobile.communication.util.JsInterface.decode(""));
        Logger.d(BR.decode(""), com.zenridor.shillaJpMobile.communication.util.JsInterface.decode("")+deviceIdEncodedURLBySHA256);

        // Forwards the id received from the page, as given, along with a fixed third argument.
        RetrofitUtil.pushRegistId(activity, deviceIdEncodedURLBySHA256, BR.decode(""));

    }

    //    저장된 로그인 정보 초기화
    @JavascriptInterface
    public void logout() {
        // Writes an empty id, an empty token and -1 for autoLogin over the values putLoginInfo
        // stores.
        File_Setting.putLoginId(activity, "");
        File_Setting.putToken(activity, "");
        File_Setting.putAutoLogin(activity, -1);
    }

    //    로그인 정보 저장
    @JavascriptInterface
    public void putLoginInfo(String loginId, String token, int autoLogin) {
        // Values from the page are stored as given, with no check for null, empty or out-of-range
        // autoLogin.
        File_Setting.putLoginId(activity, loginId);
        File_Setting.putToken(activity, token);
        File_Setting.putAutoLogin(activity, autoLogin);
    }
}
