/*
 * Handles an opened push notification by first reporting the open to the server and then choosing
 * a destination screen from a class value in the notification bundle, handing off to
 * NavigationManager. The report goes through Retrofit asynchronously and only logs its outcome, so
 * navigation never waits on it. Bundle keys, defaults, comparison values and log prefixes are
 * decoded at run time, partly through decodeString here.
 */
package app.support;

import android.content.Context;
import android.os.Bundle;

import com.shilla.dfs.ec.common.ECUtil;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ixnodex.common.retrofit.RetrofitUtil;
import ixnodex.common.retrofit.vo.ResultVO;
import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.activity.NavigationManager;

public class PushHandler {

	public static void handlePushIntent(Bundle bundle, Context context) {
        // The open confirmation is sent before navigating; both of its arguments are read from the
        // bundle with decoded keys and defaults.
        sendOpenConfirm(bundle.getString(NotificationHelper.unscramble(""), NetworkUtil.unscramble("")), bundle.getString(NotificationHelper.unscramble(""), NetworkUtil.unscramble("")), context);         //open confirm
        String accClass = bundle.getString(NotificationHelper.unscramble(""), NetworkUtil.unscramble(""));
        // An empty class value goes to the main screen; the next branch compares ignoring case,
        // the one after it exactly, and any other value also goes to main with the flag set only
        // when it equals a further decoded value.
        if (ECUtil.isEmpty(accClass)) {
            NavigationManager.moveMainFromPush(context, bundle, true);
        } else if (NotificationHelper.unscramble("").equalsIgnoreCase(accClass)) {
            NavigationManager.moveSRewardsFromPush(context, bundle, true);
        } else if (NetworkUtil.unscramble("").equals(accClass)) {
            NavigationManager.moveCsFromPush(context, bundle, true);
        } else {
            NavigationManager.moveMainFromPush(context, bundle, NotificationHelper.unscramble("").equals(accClass));
        }
    }

    private static void sendOpenConfirm(String pushKey, String pushValue, Context context) {
        // Without a push key nothing is sent.
        if (ECUtil.isEmpty(pushKey)) return;
        // The call is enqueued, so this method returns at once and the callbacks run later.
        Call<ResultVO> call = RetrofitUtil.pushOpenConfirm(context, pushKey, pushValue, NetworkUtil.unscramble(""));
        call.enqueue(new Callback<ResultVO>() {
            @Override
            public void onResponse(Call<ResultVO> call, Response<ResultVO> response) {
                if (response.isSuccessful()) {
                    ResultVO vo = response.body();
                    DebugLog.d(NavigationHelper.decrypt("") + vo.toString());
                    // A successful HTTP response is also checked against a decoded result code; a
                    // mismatch logs the code and message, and a match logs only a fixed message.
                    if (!decodeString("").equals(response.body().getResultCode())) {
                        DebugLog.d(NavigationHelper.decrypt("") + response.body().getResultCode());
                        DebugLog.d(decodeString("") + response.body().getResultMsg());
                    }
                    else {
                        DebugLog.d(NavigationHelper.decrypt(""));
                    }
                } else {
                    try {
                        // For a non-successful response the raw error body is read as UTF-8 for
                        // the log; a read failure is only printed.
                        DebugLog.d(decodeString("") + response.errorBody().source().readUtf8());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onFailure(Call<ResultVO> call, Throwable e) {
                // Network or conversion failures are logged with their message and stack trace,
                // and nothing is retried.
                DebugLog.d(NavigationHelper.decrypt("") + e.getMessage());
                e.printStackTrace();
            }
        });
    }

    // XORs the characters from the end with the alternating keys 0x35 and 0x13
    public static String decodeString(String encodedString) {
        final char[] chars = encodedString.toCharArray();
        // For a two-character input, index 1 gets 0x35 and index 0 gets 0x13; an odd-length input
        // ends with 0x35 applied at index 0.
        for (int i = chars.length - 1; i >= 0; i--) {
            chars[i] = (char) (chars[i] ^ 0x35);
            i--;
            if (i < 0) {
                break;
            }
            chars[i] = (char) (chars[i] ^ 0x13);
        }
        return new String(chars);
    }
}
