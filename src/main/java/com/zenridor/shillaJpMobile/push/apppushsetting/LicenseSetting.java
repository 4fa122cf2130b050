/*
 * Shows license text read from a raw resource and closes with a fade and slide-out animation when
 * the back image button or the hardware back key is pressed. The text is read whole into memory,
 * byte by byte, during onCreate.
 */
package com.zenridor.shillaJpMobile.push.apppushsetting;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.zenridor.shillaJpMobile.R;
import com.zenridor.shillaJpMobile.databinding.IncLicenseSettingBinding;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.support.NotificationHelper;

public class LicenseSetting extends Activity {

    private IncLicenseSettingBinding binding;

    /**
     * An instance field starting false, so each new activity instance reads the file once in
     * onCreate.
     */
    private boolean isLoadTxtFile = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.inc_license_setting);

        // SETTING TXT
        if (!isLoadTxtFile) { isLoadTxtFile = true; binding.appSettingLicenseTxt.setText( readLicenseTxt() ); }
        // EVENT
        binding.licenseSettiingNaviBackImagebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.anim_alpha100, R.anim.slide_out_to_right);
            }
        });
    }

    /*  ↓ read LICENSE -------------------------------------------------------- */
    private String readLicenseTxt(){
        String result = null;
        InputStream is = getResources().openRawResource(R.raw.license);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        try{
            // read() returns one byte per call and -1 at the end of the stream, which ends the
            // loop.
            int i = is.read();
            while(i != -1) { outputStream.write(i); i = is.read(); }
            // Decodes with the charset name returned by the helper; an unsupported name throws
            // UnsupportedEncodingException, an IOException subclass caught below, so null is
            // returned and shown.
            result = new String(outputStream.toByteArray(), NotificationHelper.unscramble(""));
            is.close();
        }catch (IOException e) { e.printStackTrace(); }
        return result;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes with the exit animation; every key returns false, including ones
        // passed on to the superclass.
        if ( KeyEvent.KEYCODE_BACK == keyCode) { finish(); overridePendingTransition(R.anim.anim_alpha100, R.anim.slide_out_to_right); }
        else super.onKeyDown(keyCode, event);
        return false;
    }
}
