/*
 * Shows the marketing push consent screen and drives the whole consent flow from one button press.
 * The press records the choice (consent value, button state, flags and app version) in shared
 * preferences and registers the device for push. It then sends the consent value to the server,
 * and every outcome ends by routing the user on through goGateScreen. mActivity and context are
 * set in onCreateView, so the chain relies on the view being created before a click.
 */
package com.zenridor.shillaJpMobile.permission;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.shilla.dfs.ec.common.ECPreferences;
import com.shilla.dfs.ec.common.ECUtil;
import com.shilla.dfs.ec.common.util.SPUtil;
import com.shilla.dfs.ec.common.webview.CommonServiceNavigator;
import com.zenridor.shillaJpMobile.R;
import com.zenridor.shillaJpMobile.communication.util.JsInterface;
import com.zenridor.shillaJpMobile.push.PushPortalUtil;

import java.io.IOException;

import app.support.AppConstants;
import app.support.NavigationHelper;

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

public class AdvertiseAppPushFragment extends Fragment {
    private Context context;
    private Activity mActivity;
    /**
     * Consent value sent to the server; it holds a default until a button press replaces it.
     */
    private String mktStatus = PushPortalUtil.decrypt("");


    /**
     * 버튼 이벤트 객첼로 선언
     * @param btnx
     */
    private void btnAction(Button ... btnx){
        // A null or empty button list wires nothing; the first button records consent and the
        // second refusal.
        if(btnx == null || btnx.length < 1){
            return;
        }

        btnx[0].setOnClickListener(v -> fnBtnClick(true));
        // RPUSH 수신동의(true)
        btnx[1].setOnClickListener(v -> fnBtnClick(false));
                // RPUSH 수신동의(false)
    }


    /**
     *  API호출 위해 퍼미션 체크/get
     */
    private void checkPushRcvPermission(){


        /// SP값 true처리
        SPUtil.setSharedPreference(mActivity,
                PushPortalUtil.decrypt(""),
                true);


        DebugLog.pd(PushPortalUtil.decrypt("") + mktStatus);

        DebugLog.pd(PushPortalUtil.decrypt("") + mActivity.getPackageName());

        /// rPush 일본 기기 등록 API 실행
        boolean deviceRegistCallBackFlag = RetrofitUtil.fnCallBackPushDeviceRegistJP(context, new RetrofitCallbackListener<ResultVO>() {
            @Override
            public void onResponse(Call<ResultVO> call, Response<ResultVO> response) {
                fnUpdateAgreeApi(mktStatus);
            }

            @Override
            public void onfail(Call<ResultVO> call, Throwable e) {
                fnUpdateAgreeApi(mktStatus);
            }
        });

        // When the registration call returns true, the consent update is also started directly
        // here rather than only from the callbacks.
        if(deviceRegistCallBackFlag){
            fnUpdateAgreeApi(mktStatus);
        }

    }

    /**
     * 수신동의/수신거부 버튼 - 동의/거부 cehck +
     * @param evtFlag : 동의 및 거부 상태
     */
    private void fnBtnClick(boolean evtFlag){
        /// True : 수신동의 /  False : 수신거부
        mktStatus = evtFlag ? PushPortalUtil.decrypt("") : PushPortalUtil.decrypt("");
        // The toast, the stored consent value and the boolean button state all derive from the
        // same evtFlag.
        OUtils.showPushToastJP(context,evtFlag);

        // ### sp 처리
        // 동의 상태 저장
        SPUtil.setSharedPreference(context,
                PushPortalUtil.decrypt(""),
                mktStatus);


        // 버튼 선택값 저장
        SPUtil.setSharedPreference(mActivity,
                PushPortalUtil.decrypt(""),
                evtFlag);

        // 플래그 true 처리
        SPUtil.setSharedPreference(mActivity,
                PushPortalUtil.decrypt(""),
                true);


        // 앱 버전 저장
        SPUtil.setSharedPreference(mActivity,
                PushPortalUtil.decrypt(""),
                ECUtil.getAppVersion(mActivity));



        // Registration starts only after all preferences are written, so the flags are set even if
        // the network calls later fail.
        checkPushRcvPermission();
    }

    /**
     * 수신동의 API - 수신동의 CALL
     * @param agreeYN : 동의 여부
     */
    private void fnUpdateAgreeApi(String agreeYN) {
        // 플래그 true 처리
        SPUtil.setSharedPreference(context, PushPortalUtil.decrypt(""), true);
        Call<ResultVO> call;

        // The call is enqueued, so its callbacks run asynchronously after this method returns.
        call  = RetrofitUtil.updateAgree(context, agreeYN, PushPortalUtil.decrypt(""));
        call.enqueue(new Callback<ResultVO>() {
            @Override
            public void onFailure(@NonNull Call<ResultVO> call, @NonNull Throwable t) {
                DebugLog.pd(JsInterface.decrypt("") + t.getMessage());
                t.printStackTrace();

                // A transport failure still continues to the next screen, and nothing about the
                // agreement is saved.
                goGateScreen();

            }

            @Override
            public void onResponse(@NonNull Call<ResultVO> call, @NonNull Response<ResultVO> response) {
                if (response.isSuccessful()) {
                    ResultVO result = response.body();
                    if (null != result) {
                        DebugLog.pd(NavigationHelper.decrypt("") + result.toString());

                        // The consent value and its completion flag are saved only when the HTTP
                        // call succeeded, a body came back and its result code counts as success.
                        if (RetrofitUtil.isResultSuccess(result.getResultCode())) {
                            DebugLog.pd(JsInterface.decrypt(""));
                            // 수신동의 결과 저장
                            SPUtil.setSharedPreference(context, NavigationHelper.decrypt(""), agreeYN);
                            SPUtil.setSharedPreference(context, JsInterface.decrypt(""), true);

                        }
                    }
                } else {
                    // The error body is read only for logging; an IOException while reading it is
                    // printed and ignored.
                    try {
                        if (null != response.errorBody()) {
                            DebugLog.pd(NavigationHelper.decrypt("") + response.errorBody().source().readUtf8());

                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Reached for every response, successful or not, so routing happens after any
                // reply.
                goGateScreen();
            }
        });
    }

    /**
     * RPush화면 종료 후 Gate화면 이동 구분 및 실행
     */
    private void goGateScreen() {
        // 플래그 true 처리
        SPUtil.setSharedPreference(mActivity, PushPortalUtil.decrypt(""), true);

        String prefKey = PushPortalUtil.decrypt("");
        // The stored flag defaults to false; when it is false the user is sent to the auth URL in
        // the menu screen and this activity is not finished.
        boolean isCheck = ECPreferences.getValue(context,prefKey,false);

        if(!isCheck){
            NavigationManager.QuickMenuEC(mActivity, true,
                        AppConstants.cacheAuthUrl + PushPortalUtil.decrypt("") +  PushPortalUtil.decrypt("") , "");
        }else{
            // If the direct link resolves to the target service, it opens in the menu screen and
            // the method returns without finishing the activity.
            String directService = OApplication.getInstance().getDirectLinkUrl();
            String otherService = CommonServiceNavigator.checkGoOtherServiceUrl(directService);
            String targetService = PushPortalUtil.decrypt("");
            if(targetService.equals(otherService)){
                NavigationManager.QuickMenuEC(mActivity,
                        true,
                        directService,
                            "");
                return;
            }

            // An empty direct link skips openOtherService; when no other service opened, the gate
            // screen is launched instead, and the activity is finished in either case.
            boolean fnOtherService = !TextUtils.isEmpty(directService) && NavigationHelper.openOtherService(mActivity,"", directService);
            if(!fnOtherService){
                NavigationManager.launchGateScreen(mActivity);
            }
            mActivity.finish();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mActivity = getActivity();
        this.context = getContext();
        // Inflates the binding without attaching it to the container and wires the OK and cancel
        // buttons to the consent handler.
        IncAdvertiseAppPushBinding binding = DataBindingUtil.inflate(inflater, R.layout.inc_advertise_app_push,container,false);
        btnAction(binding.btnOk,binding.btnCancel);
        return binding.getRoot();
    }

}
