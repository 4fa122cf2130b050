/*
 * Shows a blocking screen that asks again for consent to advertising app pushes, records the
 * choice and then moves on to the next screen. A tap on either button sets mktStatus, saves the
 * choice and the current app version to shared preferences, and starts the device-registration
 * call. Its callbacks, and a true return from it, lead to fnUpdateAgreeApi, which sends mktStatus
 * to the server. Every answer of that request ends in goGateScreen, which picks the next screen
 * from a saved flag and the pending direct link. Back presses are ignored, so a button tap is the
 * only way out.
 */
package com.zenridor.shillaJpMobile.permission;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.shilla.dfs.ec.common.ECPreferences;
import com.shilla.dfs.ec.common.ECUtil;
import com.shilla.dfs.ec.common.util.SPUtil;
import com.shilla.dfs.ec.common.webview.CommonServiceNavigator;
import com.zenridor.shillaJpMobile.R;
import com.zenridor.shillaJpMobile.push.PushPortalUtil;

import java.io.IOException;

import app.support.AppConstants;
import app.support.NavigationHelper;
import app.support.NotificationHelper;
import app.support.PrefStore;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ixnodex.common.retrofit.RetrofitUtil;
import ixnodex.common.retrofit.vo.ResultVO;
import ixnodex.common.retrofit.vo.RetrofitCallbackListener;
import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.activity.NavigationManager;
import ixnodex.osd.common.activity.OApplication;
import ixnodex.osd.common.databinding.IncAdvertiseAppPushBinding;
import ixnodex.osd.common.utils.OUtils;

/**
 * 광고성 앱 푸쉬 재 수신 동의 화면
 */
public class AdvertiseAppPushRetryActivity extends Activity {

    /**
     * Both fields hold this same instance, and the code uses them interchangeably as Activity and
     * as Context.
     */
    private Activity mActivity;
    private Context context;
    /**
     * This is the consent status sent to the server. Its initial value is replaced in fnBtnClick
     * before any request reads it.
     */
    private String mktStatus = PrefStore.unscramble("");

    /**
     * Ignoring back means the screen can only be left through the agree or decline buttons and the
     * navigation that follows them.
     */
    @Override
    public void onBackPressed() {
        // 뒤로가기 버튼 무시
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mActivity = this;
        context = this;

        IncAdvertiseAppPushBinding dataBinding = DataBindingUtil.setContentView(mActivity, R.layout.inc_advertise_app_push);

        // 앱푸쉬 동의 버튼 Action
        btnAction(dataBinding.btnOk, dataBinding.btnCancel);
    }


    // 앱푸쉬 동의 버튼 Action check and call api
    private void btnAction(Button ... btns) {

        // Index 0 is bound to agree and index 1 to decline, so callers must pass the two buttons
        // in that order.
        if( btns == null || btns.length < 1 ) return;

        // [ 버튼 클릭 ]
        // 동의
        btns[0].setOnClickListener(v -> fnBtnClick(true));

        // 거부
        btns[1].setOnClickListener(v -> fnBtnClick(false));

    }


    // 토스트 메시지 띄우고 상태 저장 후 api 호출
    private void fnBtnClick(boolean isOk) {
        // The choice selects one of two stored constants. This same field is later read by the
        // registration callbacks and by the agreement request.
        mktStatus = isOk ? PrefStore.unscramble("") : NotificationHelper.unscramble("");

        OUtils.showPushToast(context, isOk);

        SPUtil.setSharedPreference(context, PrefStore.unscramble(""), mktStatus);
        SPUtil.setSharedPreference(mActivity, NotificationHelper.unscramble(""), isOk);
        SPUtil.setSharedPreference(mActivity, PrefStore.unscramble(""), true);
        // The app version is saved next to the choice, so it records the version current at the
        // moment the user answered.
        String curVersion = ECUtil.getAppVersion(mActivity);
        SPUtil.setSharedPreference(mActivity, NotificationHelper.unscramble(""), curVersion);

        checkPushRcvPermission();
    }

    /**
     * 푸시 디바이스 등록 API 호출 후
     * 앱푸쉬 수신 동의에 대한 API(RetrofitUtil.updateAgree) 호출.
     */
    private void checkPushRcvPermission() {
        SPUtil.setSharedPreference(mActivity, PrefStore.unscramble(""), true);

        DebugLog.pd(NotificationHelper.unscramble("") + mktStatus);
        DebugLog.pd(PrefStore.unscramble("") + mActivity.getPackageName());

        // 푸시 디바이스 등록 API 호출
        boolean isCall = RetrofitUtil.fnCallBackPushDeviceRegistJP(context, new RetrofitCallbackListener<ResultVO>() {
            @Override
            public void onResponse(Call<ResultVO> call, Response<ResultVO> response) {
                // Both success and failure of device registration continue to the agreement
                // update, so a registration error never stops the choice from being sent.
                fnUpdateAgreeApi(mktStatus);
            }

            @Override
            public void onfail(Call<ResultVO> call, Throwable t) {
                fnUpdateAgreeApi(mktStatus);
            }
        });

        // When the registration helper returns true, the agreement update is also started
        // directly, without waiting for the callback.
        if (isCall) fnUpdateAgreeApi(mktStatus);
    }



    // 수신 동의 API 호출
    private void fnUpdateAgreeApi(String mktStatus) {
        SPUtil.setSharedPreference(context, PrefStore.unscramble(""), true);

        // mktStatus here is the parameter, which is the value captured when the user tapped a
        // button.
        RetrofitUtil.updateAgree(context, mktStatus, NotificationHelper.unscramble(""))
                .enqueue(new Callback<ResultVO>() {
                    @Override
                    public void onFailure(@NonNull Call<ResultVO> call, @NonNull Throwable t) {
                        DebugLog.pd(PushPortalUtil.unscramble("") + t.getMessage());
                        t.printStackTrace();
                        // A network failure still leaves this screen, so the user is not stuck on
                        // a page that ignores back presses.
                        goGateScreen();
                    }

                    @Override
                    public void onResponse(@NonNull Call<ResultVO> call, @NonNull Response<ResultVO> response) {
                        if (response.isSuccessful()) {

                            if (response.body() != null) {
                                ResultVO resultVO = response.body();
                                DebugLog.pd(NavigationHelper.decrypt("") + resultVO.toString());

                                // The choice is stored as confirmed only when the HTTP call
                                // succeeds, the body is present and the result code counts as
                                // success. Every other case only logs.
                                if (RetrofitUtil.isResultSuccess(resultVO.getResultCode())) {
                                    DebugLog.pd(PushPortalUtil.unscramble(""));
                                    SPUtil.setSharedPreference(context, NavigationHelper.decrypt(""), mktStatus);
                                    SPUtil.setSharedPreference(context, PushPortalUtil.unscramble(""), true);
                                }
                            }
                        } else {
                            try {
                                if (response.errorBody() != null) {
                                    DebugLog.pd(NavigationHelper.decrypt("") + response.errorBody().source().readUtf8());
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // Reached after every HTTP response, whether or not it succeeded.
                        goGateScreen();
                    }
                });
    }

    private void goGateScreen() {
        SPUtil.setSharedPreference(mActivity, NotificationHelper.unscramble(""), true);
        // When this preference is false, the authentication URL opens instead, and the method
        // returns without finishing this activity.
        if (!ECPreferences.getValue(context, PrefStore.unscramble(""), false)) {
            NavigationManager.QuickMenuEC(mActivity, true, AppConstants.cacheAuthUrl + NotificationHelper.unscramble("") + PrefStore.unscramble(""), "");
            return;
        }

        String directUrl = OApplication.getInstance().getDirectLinkUrl();
        String strCheckDirectLink = CommonServiceNavigator.checkGoOtherServiceUrl(directUrl);
        // A direct link whose check result equals this constant opens through QuickMenuEC rather
        // than openOtherService, and this activity is not finished.
        if(NotificationHelper.unscramble("").equals(strCheckDirectLink)){
            NavigationManager.QuickMenuEC( mActivity, true, directUrl, "");
            return;
        }

        if ( TextUtils.isEmpty(directUrl) == false ){
            // A non-empty link that openOtherService accepts finishes this screen. A rejected or
            // empty link falls through to the gate screen.
            boolean chkResult = NavigationHelper.openOtherService(mActivity, "", directUrl);

            if(chkResult){
                mActivity.finish();
                return;
            }
        }

        // 게이트 화면
        NavigationManager.launchGateScreen(mActivity);
        mActivity.finish();
    }
}
