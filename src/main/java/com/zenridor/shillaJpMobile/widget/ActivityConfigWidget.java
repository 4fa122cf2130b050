/*
 * Lets the user set the background transparency of the extension widget. A 0 to 100 SeekBar
 * previews the setting on the layout background, and the value at the last touch release is kept
 * in progress. The confirm button saves that value to shared preferences, broadcasts an update
 * carrying every widget id to WidgetProviderExtension, and finishes. Cancel finishes without
 * saving. Both buttons return RESULT_OK with the value taken from the launching intent.
 */
package com.zenridor.shillaJpMobile.widget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.shilla.dfs.ec.common.util.SPUtil;
import com.zenridor.shillaJpMobile.R;

import app.support.MenuItem;
import app.support.PushHandler;

//
//    WIDGET / 위젯설정 화면
//
public class ActivityConfigWidget extends Activity implements View.OnClickListener{
    /**
     * Same object as this, set in onCreate and used for shared preference access.
     */
    private Context context;
    private RelativeLayout background;
    private SeekBar seekBar;

    /**
     * Changed only by onCreate and on touch release, never while dragging, so confirm saves the
     * value the user let go of.
     */
    private int progress = 0;        //이미지 투명도
    /**
     * Taken from the launching intent's extras, and 0 when extras is null or the key is absent; it
     * is returned unchanged by both buttons.
     */
    private int originalProgress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_extension_config);
        context = this;
        background = findViewById(R.id.mBackground);   //레이아웃 배경
        seekBar = findViewById(R.id.mSeekBar);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // For example, progress 30 gives alpha (100-30)/100 = 0.7. The 0 and 100 branches
                // give the same 1 and 0 that the formula would.
                if(progress == 0) {                                         // 진행값(0~100)을 배경 투명도(1~0)로 변환
                    getBackground().setAlpha(1f);
                } else if(progress == 100) {
                    getBackground().setAlpha(0f);
                } else {
                    getBackground().setAlpha((100-progress)/100f);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {  // 선택한 진행값 보관
                updateProgress(seekBar.getProgress());
            }
        });

        // Defaults to 0, which means an opaque background when nothing has been stored yet.
        int prefProgress = SPUtil.getIntSharedPreference(context, MenuItem.unscramble(""), 0);

        seekBar.setMax(100);
        // The listener is attached first, so a nonzero stored value also triggers
        // onProgressChanged and sets the preview alpha.
        seekBar.setProgress(prefProgress);
        // Seeds progress so that confirming without touching the bar saves the stored value rather
        // than 0.
        updateProgress(prefProgress);

        // Fetch extras from the launching intent
        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            originalProgress = extras.getInt(PushHandler.decodeString(""), 0);
        }

        overridePendingTransition(R.anim.fade_in_short, R.anim.fade_out_short);
    }

    //  확인, 취소 버튼 클릭시
    @Override
    public void onClick(View v) {
        Intent resultIntent = new Intent();
        switch (v.getId()) {
            case R.id.mConfirm:                                               // 위젯 배경 투명도 저장
                // Saves progress, the last released value, not originalProgress.
                SPUtil.setSharedPreference(context, PushHandler.decodeString(""), progress);
                //위젯 제공자에 전달
                Intent intent = new Intent(this, WidgetProviderExtension.class);
                intent.setAction(MenuItem.unscramble(""));
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getApplication());
                // ids holds every placed instance of WidgetProviderExtension, so all of them
                // receive the update broadcast.
                int ids[] = appWidgetManager.getAppWidgetIds(new ComponentName(getApplication(), WidgetProviderExtension.class));
                // 위젯 ID 전달
                intent.putExtra(PushHandler.decodeString(""), ids);
                sendBroadcast(intent);
                // 결과 반환
                resultIntent.putExtra(MenuItem.unscramble(""), originalProgress);
                // The result carries originalProgress, not the newly saved value, exactly as the
                // cancel branch does.
                setResult(RESULT_OK, resultIntent);

                finish();
                break;
            case R.id.mCancel:
                // 결과 반환
                resultIntent.putExtra(MenuItem.unscramble(""), originalProgress);
                setResult(RESULT_OK, resultIntent);

                finish();
                break;
            default:
                break;
        }
    }

    private RelativeLayout getBackground() {
        return background;
    }

    private void updateProgress(int progress) {
            this.progress = progress;
    }
}
