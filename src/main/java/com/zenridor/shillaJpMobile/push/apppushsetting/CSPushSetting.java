/*
 * Shows a customer-service push consent screen: per-category receive flags are kept in
 * settingResultMap, and each category's toggle button in btnMap is drawn as an on or off image.
 * onCreate registers the button and resets the listed categories to off, then asks the server for
 * the current settings; the asynchronous response overwrites the map and images. A tap flips one
 * category locally, redraws it and the aggregate button, and sends the new flag to the server,
 * whose success response redraws both again.
 */
package com.zenridor.shillaJpMobile.push.apppushsetting;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.shilla.dfs.ec.common.BR;
import com.shilla.dfs.ec.common.util.ECCommDialog;
import com.zenridor.shillaJpMobile.R;
import com.zenridor.shillaJpMobile.communication.util.JsInterface;
import com.zenridor.shillaJpMobile.databinding.IncNewCsPushSettingBinding;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import app.support.AppModes;
import app.support.AppUtil;
import app.support.NavigationHelper;
import app.support.StringCipher;

import retrofit2.Call;
import retrofit2.Response;

import ixnodex.common.retrofit.RetrofitUtil;
import ixnodex.common.retrofit.vo.CateListVO;
import ixnodex.common.retrofit.vo.CateVO;
import ixnodex.common.retrofit.vo.ResultVO;
import ixnodex.common.retrofit.vo.RetrofitCallbackListener;
import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.ui.dialog.OProgressDialogManager;

public class CSPushSetting extends Activity implements View.OnClickListener{

    private final String CS_CATE_ALL           = StringCipher.decrypt("");
    private final String CS_CATE_QU_ANSWER     = AppModes.decrypt("");

    /**
     * Categories that changeAllCheck resets and isAllCheck inspects; each entry needs a button in
     * btnMap, because changeSwitchButtonImg uses the lookup result directly.
     */
    private final String[] CS_CATE_LIST = new String[]{ StringCipher.decrypt("") };

    private Context context;
    private IncNewCsPushSettingBinding binding;

    /**
     * Category code to its receive flag string, written by changeAllCheck, the list response and
     * onClick, and read by isAllCheck and onClick.
     */
    private Map<String, String> settingResultMap;
    /**
     * Category code to the ImageButton showing its state; only keys put here can be redrawn.
     */
    private Map<String, ImageButton> btnMap;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is set before onSwitchButtonSetting, which reads a button from it.
        binding = DataBindingUtil.setContentView(this, R.layout.inc_new_cs_push_setting);
        context = this;
        // Both maps must exist before onSwitchButtonSetting, which writes to each of them.
        settingResultMap = new ArrayMap<String, String>();
        btnMap = new ArrayMap<String, ImageButton>();
        // Data Setting
        onSwitchButtonSetting();
        // Order matters: the button is registered and every listed category defaulted to off
        // before the request, so the callback finds its keys in btnMap and overwrites those
        // defaults.
        reqApiNoticeList( );
    }


//    ☆Setting
    private void onSwitchButtonSetting() {
        // The question-and-answer button is the only entry put in btnMap.
        btnMap.put(AppModes.decrypt(""), binding.csPushQuestionAnswerBtn);

        // The screen shows off for every listed category until the server answers.
        changeAllCheck(false);
    }

    //푸시 동의 설정 > 고객서비스
    private void reqApiNoticeList( ) {
        String cateCode = StringCipher.decrypt("");
        String para = AppModes.decrypt("");
        // Asynchronous; this method returns before the callback fills the map with server values.
        RetrofitUtil.selectTipPingCateList(context, cateCode, para, new RetrofitCallbackListener<CateListVO>() {
            @Override
            public void onResponse(Call<CateListVO> call, Response<CateListVO> response) {
                // An HTTP success still needs a matching result code; any other code shows the
                // network failure dialog.
                if (response.isSuccessful()) {

                    DebugLog.d(BR.a(""));
                    DebugLog.d(JsInterface.decode("") + response.body().toString());

                    String rtCode = response.body().getResultCode();
                    if (BR.a("").equals(rtCode)) {

                        List<CateVO> msgList = response.body().getMsgList();
                        // An absent or empty list keeps the off defaults and returns before the
                        // dismiss below, leaving the progress dialog to the five-second timer.
                        if (msgList == null || msgList.size() < 1) {
                            DebugLog.d(JsInterface.decode(""));
                            return;
                        } else {

                            DebugLog.d(BR.a("") + response.body().toString());


                            for (CateVO rvo : msgList) {

                                String caCode = rvo.getCaCode();
                                String cateReceiveYN = rvo.getReceiveYN();
                                DebugLog.d(JsInterface.decode("") + caCode + BR.a("") + rvo.getReceiveYN());
                                // Entries with any other code are skipped, so only the one matched
                                // category is stored and redrawn; its flag is compared with a
                                // fixed value to pick the on or off image.
                                if(!caCode.equals(JsInterface.decode(""))) continue;
                                settingResultMap.put(caCode, cateReceiveYN);
                                changeSwitchButtonImg(caCode, cateReceiveYN.equals(BR.a("")), true);
                            }
                            // The aggregate button is recomputed from the map after all entries
                            // are applied.
                            changeSwitchButtonImg(JsInterface.decode(""), isAllCheck(), true);
                        }


                    } else {

                        // This return also skips the dismiss below; the timer still closes the
                        // progress dialog.
                        ECCommDialog.failNetwrokDialog(context, R.drawable.small_icon);
                        return;
                    }

                } else {

                    DebugLog.d(BR.a(""));
                    ECCommDialog.failNetwrokDialog(context, R.drawable.small_icon);

                    try {
                        DebugLog.d(JsInterface.decode("") + response.errorBody().source().readUtf8());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // Reached from the stored-list path and the HTTP error path only.
                OProgressDialogManager.getInstance().dismiss(context);
            }

            @Override
            public void onfail(Call<CateListVO> call, Throwable t) {

                OProgressDialogManager.getInstance().dismiss(context);

                ECCommDialog.failNetwrokDialog(context, R.drawable.small_icon);
                DebugLog.d(BR.a(""));
            }

        });

        // Fallback that dismisses the progress dialog five seconds after the request is sent,
        // whether or not a callback has run by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                OProgressDialogManager.getInstance().dismiss(context);

            }
        }, 5000);//5 seconds

    }


//    ☆ ↓Switch Button Set -----------------------------------------------------------
    // 전체 ON/OFF
    private void changeAllCheck(Boolean checkYn) {
        // Example: checkYn false stores the off flag for each listed category and shows push_off
        // on each button; the aggregate button then gets the same state.
        for (String toDo : CS_CATE_LIST) {
            settingResultMap.put(toDo, checkYn? AppModes.decrypt(""):StringCipher.decrypt(""));
            changeSwitchButtonImg(toDo, checkYn, true);
        }
        changeSwitchButtonImg(AppModes.decrypt(""), checkYn, true);
    }

//    ☆Switch Button Image Set-----------------------------------------------------------
    private void changeSwitchButtonImg(String key, Boolean checkYn, Boolean clickable) {
        // true picks push_on, false push_off; clickable is passed as true by every caller here.
        int pushValue = checkYn? R.drawable.push_on: R.drawable.push_off;
        btnMap.get(key).setImageResource(pushValue);
        btnMap.get(key).setClickable(clickable);
    }

//  ☆ ↓isAllCheck(전체 푸쉬 옵션 상태) ---------------------------------------------------------------------
    private Boolean isAllCheck() {
        // Starts true and becomes false at the first category whose stored flag equals the off
        // value; each listed code must have a map entry, which changeAllCheck provides in
        // onCreate.
        Boolean checkYn = true;
        for (String checkCode : CS_CATE_LIST)
            if (settingResultMap.get(checkCode).equals(StringCipher.decrypt(""))) { checkYn = false;  break;  }
        return checkYn;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.app_settiing_navi_back_imagebutton :
                finish();
                // Same fade and slide-out exit animation used by the license screen.
                overridePendingTransition(R.anim.anim_alpha100, R.anim.slide_out_to_right);
                break;
            case R.id.cs_push_question_answer_btn :
                String btnKey = StringCipher.decrypt("");
                // Flips the stored state: a flag that does not equal the on value counts as off,
                // so the tap turns it on; a stored on value turns it off.
                Boolean receiveY = !AppModes.decrypt("").equals(settingResultMap.get(btnKey));
                // The map and image change immediately, before the server confirms.
                settingResultMap.put(btnKey, (receiveY) ?StringCipher.decrypt(""):AppModes.decrypt(""));
                changeSwitchButtonImg(btnKey, receiveY, true);
                changeSwitchButtonImg(StringCipher.decrypt(""), isAllCheck(), true);

                // The value sent is the on or off flag matching the new state.
                reqApiNoticeChange( btnKey, (receiveY)?AppModes.decrypt(""):StringCipher.decrypt("") );
                break;
        }

    }



        /**
         * Sends one category's new flag to the server; a success result code redraws that category
         * and the aggregate button, another code shows an alert, and HTTP or network failure shows
         * the network failure dialog. The map keeps the value onClick stored whatever the outcome.
         */
        private void reqApiNoticeChange(String noticeCode, String receiveYn) {
        RetrofitUtil.updateTpingSetting(context, noticeCode, receiveYn, AppModes.decrypt(""), new RetrofitCallbackListener<ResultVO>() {
            @Override
            public void onResponse(Call<ResultVO> call, Response<ResultVO> response) {
                if (response.isSuccessful()) {

                    DebugLog.d(AppUtil.xorDecode(""));
                    DebugLog.d(NavigationHelper.decrypt("") + response.body().toString());

                    String result = response.body().getResultCode();
                    DebugLog.d(AppUtil.xorDecode("") + result);
                    if (NavigationHelper.decrypt("").equals(result)) {

                        DebugLog.d(AppUtil.xorDecode(""));
                        changeSwitchButtonImg(noticeCode, receiveYn.equals(NavigationHelper.decrypt("")), true);
                        changeSwitchButtonImg(AppUtil.xorDecode(""), isAllCheck(), true);

                    } else {

                        // The alert text is chosen by comparing the result code with fixed codes,
                        // then shown in an alert dialog.
                        String msg;
                        if (NavigationHelper.decrypt("").equals(result))
                            msg = AppUtil.xorDecode("");
                        else if (!NavigationHelper.decrypt("").equals(result))
                            msg = NavigationHelper.decrypt("");
                        else
                            msg = AppUtil.xorDecode("");

                        DebugLog.d(AppUtil.xorDecode("") + msg + NavigationHelper.decrypt(""));
                        ECCommDialog.fnAlertDialog(context, R.drawable.small_icon, msg);
                    }

                } else {

                    DebugLog.d(AppUtil.xorDecode(""));
                    // After the dialog the error body is read for the log; an IOException while
                    // reading it is only printed.
                    ECCommDialog.failNetwrokDialog(context, R.drawable.small_icon);

                    try {
                        DebugLog.d(NavigationHelper.decrypt("") + response.errorBody().source().readUtf8());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onfail(Call<ResultVO> call, Throwable t) {

                // No progress dialog is dismissed here, unlike the list request's failure path.
                ECCommDialog.failNetwrokDialog(context, R.drawable.small_icon);
                DebugLog.d(AppUtil.xorDecode(""));
            }
        });
    }

}
