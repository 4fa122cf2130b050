/*
 * Wraps the push server's form-encoded POST endpoints. Each public method fills in the app and
 * device ids, then either enqueues the request itself or returns the unsent Call to the caller.
 * One lazily built Retrofit client is shared by every method. Registration state lives in a
 * private preferences file: pushDeviceRegist stores the token and type, and sets the registered
 * flag on success. fnCallBackPushDeviceRegistJP reads these values to skip or repeat the
 * registration.
 */
package ixnodex.common.retrofit;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.shilla.dfs.ec.common.ECConstants;
import com.shilla.dfs.ec.common.ECUtil;
import com.shilla.dfs.ec.common.util.DeviceUtil;

import ixnodex.common.retrofit.vo.CateListVO;
import ixnodex.common.retrofit.vo.PushListVO;
import ixnodex.common.retrofit.vo.ResultVO;
import ixnodex.common.retrofit.vo.RetrofitCallbackListener;
import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.BR;
import ixnodex.osd.common.ui.dialog.OProgressDialogManager;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

// Requests to the push server (answers on the main thread). The app id is the package name, the device id the app's stored UUID.
public class RetrofitUtil {
    // the success code, hidden as the screens that compare it hide it
    private static final String SUCCESS = BR.a("");
    /**
     * Built once by api(), which is the only place that reads it.
     */
    private static PushApi api;

    /**
     * Retrofit generates the implementation of this interface. Each method posts its fields
     * form-encoded to a path relative to the server URL, and the Gson converter reads the JSON
     * answer into the declared type.
     */
    interface PushApi {
        @FormUrlEncoded
        @POST("push/deviceRegist")
        Call<ResultVO> deviceRegist(@Field("appId") String appId, @Field("deviceId") String deviceId, @Field("pushToken") String pushToken,
                                    @Field("os") String os, @Field("appVersion") String appVersion, @Field("type") String type);

        @FormUrlEncoded
        @POST("push/agreeUpdate")
        Call<ResultVO> agreeUpdate(@Field("appId") String appId, @Field("deviceId") String deviceId, @Field("agreeYn") String agreeYn, @Field("type") String type);

        @FormUrlEncoded
        @POST("push/openConfirm")
        Call<ResultVO> openConfirm(@Field("appId") String appId, @Field("deviceId") String deviceId, @Field("pushSeq") String pushSeq,
                                   @Field("pushMobileSeq") String pushMobileSeq, @Field("type") String type);

        @FormUrlEncoded
        @POST("push/receiveConfirm")
        Call<ResultVO> receiveConfirm(@Field("appId") String appId, @Field("deviceId") String deviceId, @Field("pushSeq") String pushSeq,
                                      @Field("pushMobileSeq") String pushMobileSeq, @Field("type") String type);

        @FormUrlEncoded
        @POST("push/idRegist")
        Call<ResultVO> idRegist(@Field("appId") String appId, @Field("deviceId") String deviceId, @Field("userId") String userId);

        @FormUrlEncoded
        @POST("push/pushList")
        Call<PushListVO> pushList(@Field("appId") String appId, @Field("deviceId") String deviceId, @Field("type") String type,
                                  @Field("skip") String skip, @Field("count") String count);

        @FormUrlEncoded
        @POST("push/cateList")
        Call<CateListVO> cateList(@Field("appId") String appId, @Field("deviceId") String deviceId, @Field("cateCode") String cateCode, @Field("para") String para);

        @FormUrlEncoded
        @POST("push/cateUpdate")
        Call<ResultVO> cateUpdate(@Field("appId") String appId, @Field("deviceId") String deviceId, @Field("cateCode") String cateCode, @Field("useYn") String useYn);
    }

    /**
     * Synchronized so that concurrent first calls build only one client. Callbacks are posted to
     * the main looper, which is why answers arrive on the main thread. Retrofit's builder rejects
     * a base URL whose path does not end in a slash, so SERVER_URL must keep one.
     */
    private static synchronized PushApi api() {
        if (api == null) {
            final Handler main = new Handler(Looper.getMainLooper());
            api = new Retrofit.Builder().baseUrl(ECConstants.SERVER_URL).callbackExecutor(main::post)
                    .addConverterFactory(GsonConverterFactory.create()).build().create(PushApi.class);
        }
        return api;
    }

    private static SharedPreferences prefs(Context context) {
        // Holds pushToken, type and the registed flag, for this app only.
        return context.getSharedPreferences("ixnodex_push", Context.MODE_PRIVATE);
    }

    private static String appId(Context context) {
        return context.getPackageName();
    }

    private static String deviceId(Context context) {
        return DeviceUtil.getUUID(context);
    }

    public static boolean isResultSuccess(String resultCode) {
        return SUCCESS.equals(resultCode);
    }

    // whether a device registration of this app has succeeded
    public static boolean isRegistedDevice(Context context) {
        // Set only by pushDeviceRegist, when the answer carries a success result code.
        return prefs(context).getBoolean("registed", false);
    }

    // registers the device with its push token; the answer also goes to listener (may be null)
    public static void pushDeviceRegist(Context context, String token, String type, final Callback<ResultVO> listener) {
        // Only the application context is kept for the asynchronous callback, so a finishing
        // activity is not held by the request.
        final Context app = context.getApplicationContext();
        // Token and type are stored before sending, so a failed registration can later be repeated
        // by fnCallBackPushDeviceRegistJP with the same values.
        prefs(app).edit().putString("pushToken", token).putString("type", type).apply();
        api().deviceRegist(appId(app), deviceId(app), token, "android", ECUtil.getAppVersion(app), type).enqueue(new Callback<ResultVO>() {
            @Override
            public void onResponse(Call<ResultVO> call, Response<ResultVO> response) {
                // An HTTP success with a non-success result code leaves the flag unset.
                if (response.isSuccessful() && response.body() != null && isResultSuccess(response.body().getResultCode())) {
                    prefs(app).edit().putBoolean("registed", true).apply();
                }
                DebugLog.pd("deviceRegist " + response.code() + " " + response.body());
                // The listener gets every answer, including refused ones, and must check the
                // result code itself.
                if (listener != null) listener.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<ResultVO> call, Throwable t) {
                DebugLog.pd("deviceRegist failed: " + t);
                if (listener != null) listener.onFailure(call, t);
            }
        });
    }

    // true: the device is registered already (nothing sent); false: registering it with the stored token, the answer goes to listener
    public static boolean fnCallBackPushDeviceRegistJP(Context context, RetrofitCallbackListener<ResultVO> listener) {
        if (isRegistedDevice(context)) return true;
        SharedPreferences p = prefs(context);
        // If nothing was stored, both values fall back to empty strings and the registration is
        // still sent.
        pushDeviceRegist(context, p.getString("pushToken", ""), p.getString("type", ""), listener);
        return false;
    }

    /**
     * Returns the Call unsent; the caller enqueues it and handles the answer.
     */
    public static Call<ResultVO> updateAgree(Context context, String agreeYn, String type) {
        return api().agreeUpdate(appId(context), deviceId(context), agreeYn, type);
    }

    /**
     * Also returned unsent, for the caller to enqueue.
     */
    public static Call<ResultVO> pushOpenConfirm(Context context, String pushSeq, String pushMobileSeq, String type) {
        return api().openConfirm(appId(context), deviceId(context), pushSeq, pushMobileSeq, type);
    }

    public static void pushReceiveConfrim(Context context, String pushSeq, String pushMobileSeq, String type) {
        // Sent and not followed up: the answer is only logged.
        api().receiveConfirm(appId(context), deviceId(context), pushSeq, pushMobileSeq, type).enqueue(logCallback("receiveConfirm"));
    }

    // links the logged-in user to this device (the server keeps one app per package: pushAppId is not sent)
    public static void pushRegistId(Context context, String userId, String pushAppId) {
        api().idRegist(appId(context), deviceId(context), userId).enqueue(logCallback("idRegist"));
    }

    // a page of the received messages from skip on (count empty: the server's page size)
    public static Call<PushListVO> selectTPingPushList(Context context, String type, String count, String skip) {
        // The progress dialog is shown before the request and this method does not hide it; the
        // caller's callback must do so.
        OProgressDialogManager.getInstance().show(context);
        // Parameters arrive as count then skip but are passed in the interface's skip, count
        // order. For example, count 20 and skip 40 asks for twenty messages after skipping the
        // first 40.
        return api().pushList(appId(context), deviceId(context), type, skip, count);
    }

    public static void selectTipPingCateList(Context context, String cateCode, String para, RetrofitCallbackListener<CateListVO> listener) {
        OProgressDialogManager.getInstance().show(context);
        // The listener serves directly as the Retrofit callback, so it receives the answer on the
        // main thread. Hiding the progress dialog is left to it.
        api().cateList(appId(context), deviceId(context), cateCode, para).enqueue(listener);
    }

    // stores whether messages of a category are received (the category decides the push type: type is not sent)
    public static void updateTpingSetting(Context context, String cateCode, String useYn, String type, RetrofitCallbackListener<ResultVO> listener) {
        api().cateUpdate(appId(context), deviceId(context), cateCode, useYn).enqueue(listener);
    }

    private static Callback<ResultVO> logCallback(final String name) {
        // Logs the HTTP code and body, or the failure; nothing else reacts to the answer.
        return new Callback<ResultVO>() {
            @Override
            public void onResponse(Call<ResultVO> call, Response<ResultVO> response) {
                DebugLog.pd(name + " " + response.code() + " " + response.body());
            }

            @Override
            public void onFailure(Call<ResultVO> call, Throwable t) {
                DebugLog.pd(name + " failed: " + t);
            }
        };
    }
}
