/*
 * Chains push server calls before an action. afterDeviceRegist runs the next step at once if the
 * device is already registered, and otherwise only after the registration answer reports success.
 * updateOSPushAgree sends whether the OS allows this app's notifications, then runs its follow-up.
 * The public methods combine these steps: registration, then agreement, then optionally opening a
 * screen.
 */
package com.zenridor.shillaJpMobile.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;

import com.shilla.dfs.ec.common.util.ECCommDialog;
import com.zenridor.shillaJpMobile.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ixnodex.common.retrofit.RetrofitUtil;
import ixnodex.common.retrofit.vo.ResultVO;
import ixnodex.common.retrofit.vo.RetrofitCallbackListener;

// 푸시 포털 공통: 기기 등록 확인, OS 푸시 허용 여부로 수신 동의 갱신, 화면 이동
public final class PushPortalUtil {
    // OS 알림 허용 여부를 보내는 수신 동의 구분
    private static final String TYPE_OS_PUSH = "os";

    public static String decode(String s) {
        return s;
    }

    public static String decodeString(String s) {
        return s;
    }

    public static String unscramble(String s) {
        return s;
    }

    public static String decrypt(String s) {
        return s;
    }

    public static void startActivity(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        // A context that is not an activity has no task to start into, so NEW_TASK is added.
        // Starting an activity from such a context without this flag throws.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // 기기 등록 확인 후 수신 동의 갱신, 그 다음 화면 이동
    public static void checkDeviceRegistAndUpdateAgreeAndThenStartActivity(Context context, Class<?> cls) {
        // The screen opens after the agreement call returns, whether that call succeeded or not.
        // Only a failed registration stops it, and the API failure dialog is shown instead.
        afterDeviceRegist(context, () -> updateOSPushAgree(context, () -> startActivity(context, cls)),
                () -> ECCommDialog.failAPIDialog(context, R.drawable.small_icon));
    }

    // 기기 등록된 사용자: OS 푸시 허용 여부로 수신 동의 재전송
    public static void checkDPushpiaUserAndOSPushUseYNAndRetryReceive(Context context) {
        // Skips the registration check and sends the agreement right away.
        updateOSPushAgree(context, null);
    }

    // 기기 등록 확인 후 OS 푸시 허용 여부로 수신 동의 재전송
    public static void checkDeviceRegistAndOSPushUseYNAndRetryReceive(Context context) {
        // A failed registration is dropped here: onFail is null, so nothing follows it.
        afterDeviceRegist(context, () -> updateOSPushAgree(context, null), null);
    }

    private static void afterDeviceRegist(Context context, Runnable next, Runnable onFail) {
        // Returns true without a request when the device is already registered. Otherwise the
        // listener fires later, and next runs only when the result code reports success.
        boolean registered = RetrofitUtil.fnCallBackPushDeviceRegistJP(context, new RetrofitCallbackListener<ResultVO>() {
            @Override
            public void onResponse(Call<ResultVO> call, Response<ResultVO> response) {
                if (response.isSuccessful() && response.body() != null
                        && RetrofitUtil.isResultSuccess(response.body().getResultCode())) next.run();
                else if (onFail != null) onFail.run();
            }

            @Override
            public void onfail(Call<ResultVO> call, Throwable t) {
                if (onFail != null) onFail.run();
            }
        });
        // In the registered case, next runs synchronously here, on the calling thread.
        if (registered) next.run();
    }

    private static void updateOSPushAgree(Context context, Runnable then) {
        String agreeYn = NotificationManagerCompat.from(context).areNotificationsEnabled() ? "Y" : "N";
        RetrofitUtil.updateAgree(context, agreeYn, TYPE_OS_PUSH).enqueue(new Callback<ResultVO>() {
            @Override
            public void onResponse(@NonNull Call<ResultVO> call, @NonNull Response<ResultVO> response) {
                // then runs on success and failure alike, so the outcome of the agreement never
                // blocks the follow-up.
                if (then != null) then.run();
            }

            @Override
            public void onFailure(@NonNull Call<ResultVO> call, @NonNull Throwable t) {
                if (then != null) then.run();
            }
        });
    }
}
