/*
 * Shows and changes one push agreement type. The stored Y/N value for that type sets the button
 * image, and a tap sends the opposite value to the server. The local value and the image change
 * only after the server reports success, so local state follows the server. Subclasses fix the
 * type and title through the protected constructor; only they can be created by the system, since
 * an Activity needs a public no-argument constructor.
 */
package com.zenridor.shillaJpMobile.push.apppushsetting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.shilla.dfs.ec.common.util.ECCommDialog;
import com.shilla.dfs.ec.common.util.SPUtil;
import com.zenridor.shillaJpMobile.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ixnodex.common.retrofit.RetrofitUtil;
import ixnodex.common.retrofit.vo.ResultVO;

// 푸시 수신 동의 설정 화면 공통: 구분(type)별 동의 상태를 보여주고 버튼으로 변경한다
public class PushAgreeSetting extends Activity implements View.OnClickListener {
    private final String type;
    private final int titleRes;
    private ImageButton agreeButton;

    protected PushAgreeSetting(String type, int titleRes) {
        this.type = type;
        this.titleRes = titleRes;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inc_new_cs_push_setting);
        ((TextView) findViewById(R.id.push_setting_title)).setText(titleRes);
        ((TextView) findViewById(R.id.push_setting_label)).setText(R.string.push_setting_receive);
        agreeButton = findViewById(R.id.cs_push_question_answer_btn);
        // The state shown comes from local storage only; no request is made when the screen opens.
        showAgree(isAgree());
    }

    private String agreeKey() {
        // For example, type srewards reads and writes push_agree_srewards.
        return "push_agree_" + type;
    }

    private boolean isAgree() {
        // When nothing is stored the value counts as N, so a first open shows the off image.
        return "Y".equals(SPUtil.getSharedPreference(this, agreeKey(), "N"));
    }

    private void showAgree(boolean agree) {
        agreeButton.setImageResource(agree ? R.drawable.push_on : R.drawable.push_off);
    }

    @Override
    public void onClick(View v) {
        // A tap on the agree button requests the opposite of the stored value, not of the image
        // shown; the two match after each success.
        if (v.getId() == R.id.app_settiing_navi_back_imagebutton) finish();
        else if (v.getId() == R.id.cs_push_question_answer_btn) updateAgree(!isAgree());
    }

    private void updateAgree(boolean agree) {
        final String agreeYn = agree ? "Y" : "N";
        RetrofitUtil.updateAgree(this, agreeYn, type).enqueue(new Callback<ResultVO>() {
            @Override
            public void onResponse(@NonNull Call<ResultVO> call, @NonNull Response<ResultVO> response) {
                if (response.isSuccessful() && response.body() != null
                        && RetrofitUtil.isResultSuccess(response.body().getResultCode())) {
                    SPUtil.setSharedPreference(PushAgreeSetting.this, agreeKey(), agreeYn);
                    showAgree(agree);
                } else {
                    // When the request is refused or fails, the stored value stays as it was, so
                    // the next tap retries the same value.
                    ECCommDialog.failAPIDialog(PushAgreeSetting.this, R.drawable.small_icon);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResultVO> call, @NonNull Throwable t) {
                ECCommDialog.failNetwrokDialog(PushAgreeSetting.this, R.drawable.small_icon);
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation is applied on every finish, including the one from the back button.
        overridePendingTransition(R.anim.anim_alpha100, R.anim.slide_out_to_right);
    }
}
