/*
 * Lets the user pick the start and end of a daily private time window and shows both as text. The
 * times are stored as hour and minute integers in shared preferences. Tapping either row opens a
 * 24-hour time picker seeded from storage. A picked time is saved unless it equals the stored hour
 * and minute the listener compares against; then a toast is shown and the shared
 * isPrivateTimeSameTime flag makes the dismiss listener reopen the same picker. Each save
 * re-renders the labels through updatePrivateTimeUI, which also writes defaults of 21:00 and 08:00
 * when any value is missing.
 */
package com.zenridor.shillaJpMobile.push.apppushsetting;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.shilla.dfs.ec.common.util.SPUtil;
import com.shilla.dfs.ec.common.util.TimePickerDialogFixedNougatSpinner;
import com.zenridor.shillaJpMobile.R;
import com.zenridor.shillaJpMobile.communication.util.JsInterface;
import com.zenridor.shillaJpMobile.databinding.IncPrivateSettingBinding;

import java.util.Locale;

import app.support.MenuItem;
import app.support.OrderInfo;
import app.support.PrefStore;
import app.support.DeviceUtils;
import app.support.NavigationHelper;
import app.support.PushHandler;

import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.BR;

public class PrivateTimeSetting extends Activity
{
    private Context context;
    private TimePickerDialog mStartTimePickerDialog;
    private TimePickerDialog mEndTimePickerDialog;
    private IncPrivateSettingBinding binding;
    /**
     * Set by a time-set listener when the picked time equals the stored one, and cleared by the
     * dismiss listener that reopens the picker; the start and end dialogs share this one flag.
     */
    private boolean isPrivateTimeSameTime = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Every view access goes through this binding, so it must be assigned before setBtnClick
        // and updatePrivateTimeUI run.
        binding = DataBindingUtil.setContentView(this,
                R.layout.inc_private_setting);

        context = this;

        setBtnClick();
        updatePrivateTimeUI();
    }
    private void setBtnClick()
    {
        binding.appSettingPrivateStart.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Seeds the picker with the stored hour, or 21 if none is stored; the end picker
                // falls back to 8. Both match the defaults written in updatePrivateTimeUI.
                int hourOfDay = SPUtil.getIntSharedPreference(context, PrefStore.unscramble(""), 21);
                int minute = SPUtil.getIntSharedPreference(context, MenuItem.unscramble(""), 0);

                // Only API level 24 gets the TimePickerDialogFixedNougatSpinner subclass; every
                // other level uses the platform dialog. The final true selects 24-hour mode.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N)
                {
                    mStartTimePickerDialog = new TimePickerDialogFixedNougatSpinner(context, mStartTimeSetListener, hourOfDay, minute, true);
                }
                else
                {
                    mStartTimePickerDialog = new TimePickerDialog(context, mStartTimeSetListener, hourOfDay, minute, true);
                }

                mStartTimePickerDialog.show();
                // A new dialog is built on each tap, so the dismiss listener is attached to the
                // current instance; the listener reopens whatever the field holds, which is this
                // dialog.
                mStartTimePickerDialog.setOnDismissListener(mStartTimeDismissListener);
            }
        });


        binding.appSettingPrivateEnd.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                int hourOfDay = SPUtil.getIntSharedPreference(context, OrderInfo.unscramble(""), 8);
                int minute = SPUtil.getIntSharedPreference(context, MenuItem.unscramble(""), 0);

                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N)
                {
                    mEndTimePickerDialog = new TimePickerDialogFixedNougatSpinner(context, mEndTimeSetListener, hourOfDay, minute, true);
                }
                else
                {
                    mEndTimePickerDialog = new TimePickerDialog(context, mEndTimeSetListener, hourOfDay, minute, true);
                }

                mEndTimePickerDialog.show();
                mEndTimePickerDialog.setOnDismissListener(mEndTimeDismissListener);
            }
        });

        // The toolbar back arrow closes the screen with the same exit animation as the hardware
        // back key in onKeyDown.
        binding.privateSettiingNaviBackImagebutton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
                overridePendingTransition(R.anim.anim_alpha100, R.anim.slide_out_to_right);
            }
        });
    }

    /**
     * Runs whenever the start picker closes, including after the positive button has delivered
     * onTimeSet. The flag is cleared before show() so that a later cancel of the reopened picker
     * does not reopen it again.
     */
    private DialogInterface.OnDismissListener mStartTimeDismissListener = new DialogInterface.OnDismissListener()
    {
        @Override
        public void onDismiss(DialogInterface dialogInterface)
        {
            if (isPrivateTimeSameTime)
            {
                isPrivateTimeSameTime = false;
                mStartTimePickerDialog.show();
            }
        }
    };

    private DialogInterface.OnDismissListener mEndTimeDismissListener = new DialogInterface.OnDismissListener()
    {
        @Override
        public void onDismiss(DialogInterface dialogInterface)
        {
            if (isPrivateTimeSameTime)
            {
                isPrivateTimeSameTime = false;
                mEndTimePickerDialog.show();
            }
        }
    };

    private TimePickerDialog.OnTimeSetListener mStartTimeSetListener = new TimePickerDialog.OnTimeSetListener()
    {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute)
        {
            // Reads the stored hour and minute to compare with the picked values. For example,
            // picking 22:30 while 22:30 is stored is rejected, while picking 23:00 is saved.
            int tempStartTimeHour = SPUtil.getIntSharedPreference(context, BR.decode(""));
            int tempStartTimeMin = SPUtil.getIntSharedPreference(context, NavigationHelper.decrypt(""));

            DebugLog.d(BR.decode("") + hourOfDay + NavigationHelper.decrypt("") + minute);
            DebugLog.d(BR.decode("") + tempStartTimeHour + NavigationHelper.decrypt("") + tempStartTimeMin);

            if (tempStartTimeHour == hourOfDay && tempStartTimeMin == minute)
            {
                isPrivateTimeSameTime = true;
                // Nothing is saved on this path; the toast explains why, and the dismiss listener
                // then reopens the picker for another choice.
                Toast mToast = Toast.makeText(context, getString(R.string.private_setting_same_time_message), Toast.LENGTH_LONG);
                mToast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 300);
                mToast.show();
            }
            else
            {
                isPrivateTimeSameTime = false;
                SPUtil.setSharedPreference(context, BR.decode(""), hourOfDay);
                SPUtil.setSharedPreference(context, NavigationHelper.decrypt(""), minute);

                // Refreshes both labels from storage, so the screen shows what was actually
                // written.
                updatePrivateTimeUI();
            }
        }
    };

    /**
     * Mirrors the start listener for the end time, using its own keys and reopening the end dialog
     * through the shared flag.
     */
    private TimePickerDialog.OnTimeSetListener mEndTimeSetListener = new TimePickerDialog.OnTimeSetListener()
    {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute)
        {
            int tempEndTimeHour = SPUtil.getIntSharedPreference(context, PushHandler.decodeString(""));
            int tempEndTimeMin = SPUtil.getIntSharedPreference(context, MenuItem.unscramble(""));

            DebugLog.d(PushHandler.decodeString("") + hourOfDay + MenuItem.unscramble("") + minute);
            DebugLog.d(PushHandler.decodeString("") + tempEndTimeHour + MenuItem.unscramble("") + tempEndTimeMin);

            if (tempEndTimeHour == hourOfDay && tempEndTimeMin == minute)
            {
                isPrivateTimeSameTime = true;
                Toast mToast = Toast.makeText(context, getString(R.string.private_setting_same_time_message), Toast.LENGTH_LONG);
                mToast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 300);
                mToast.show();
            }
            else
            {
                isPrivateTimeSameTime = false;
                SPUtil.setSharedPreference(context, PushHandler.decodeString(""), hourOfDay);
                SPUtil.setSharedPreference(context, MenuItem.unscramble(""), minute);

                updatePrivateTimeUI();
            }
        }
    };

    /**
     * Handles the hardware back key like the toolbar back button, and other keys get the default
     * handling. The method returns false in every case.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {    //뒤로가기버튼을 받기 위해

        switch (keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
                finish();
                overridePendingTransition(R.anim.anim_alpha100, R.anim.slide_out_to_right);
                break;
            default:
                super.onKeyDown(keyCode, event);
        }

        return false;
    }

    public void updatePrivateTimeUI()
    {
        // -1 marks a value that was never stored, since valid hours run 0 to 23 and minutes 0 to
        // 59.
        int startTimeHour = SPUtil.getIntSharedPreference(context, JsInterface.decode(""), -1);
        int startTimeMin = SPUtil.getIntSharedPreference(context, DeviceUtils.decrypt(""), -1);
        int endTimeHour = SPUtil.getIntSharedPreference(context, JsInterface.decode(""), -1);
        int endTimeMin = SPUtil.getIntSharedPreference(context, DeviceUtils.decrypt(""), -1);

        // If any of the four values is missing, all four are reset together to 21:00 and 08:00, so
        // a half-stored window is never shown. For example, a stored start of 22:15 with no end
        // becomes 21:00 to 08:00.
        if (startTimeHour == -1 || startTimeMin == -1 || endTimeHour == -1 || endTimeMin == -1)
        {
            SPUtil.setSharedPreference(context, JsInterface.decode(""), 21);
            SPUtil.setSharedPreference(context, DeviceUtils.decrypt(""), 0);
            SPUtil.setSharedPreference(context, JsInterface.decode(""), 8);
            SPUtil.setSharedPreference(context, DeviceUtils.decrypt(""), 0);

            startTimeHour = 21;
            startTimeMin = 0;
            endTimeHour = 8;
            endTimeMin = 0;
        }

        // Locale.US keeps the digits ASCII whatever the device locale; the format string comes
        // from the decoder call and takes the hour, then the minute.
        binding.appSettingPrivateStartTxt.setText(String.format(Locale.US, JsInterface.decode(""), startTimeHour, startTimeMin));
        binding.appSettingPrivateEndTxt.setText(String.format(Locale.US, DeviceUtils.decrypt(""), endTimeHour, endTimeMin));
    }
}
