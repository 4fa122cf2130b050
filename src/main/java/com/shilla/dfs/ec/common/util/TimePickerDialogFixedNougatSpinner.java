package com.shilla.dfs.ec.common.util;

import android.app.TimePickerDialog;
import android.content.Context;

// Time picker shown as spinners: Android 7.0 ignores the spinner mode of the dialog theme, the Holo theme keeps it.
public class TimePickerDialogFixedNougatSpinner extends TimePickerDialog {
    public TimePickerDialogFixedNougatSpinner(Context context, OnTimeSetListener listener, int hourOfDay, int minute, boolean is24HourView) {
        super(context, android.R.style.Theme_Holo_Light_Dialog_NoActionBar, listener, hourOfDay, minute, is24HourView);
    }
}
