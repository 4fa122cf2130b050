/*
 * Shows a long toast telling the user the day on which advertising push was agreed to or refused.
 * The standard and JP variants differ only in their message resources and their day patterns.
 */
package ixnodex.osd.common.utils;

import android.content.Context;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import ixnodex.osd.common.R;

// Common UI helpers.
public class OUtils {

    // tells the user the date on which advertising push was agreed to / refused
    public static void showPushToast(Context context, boolean isAgree) {
        showToast(context, isAgree ? R.string.push_agree_toast : R.string.push_refuse_toast, "yyyy.MM.dd");
    }

    public static void showPushToastJP(Context context, boolean isAgree) {
        showToast(context, isAgree ? R.string.push_agree_toast_jp : R.string.push_refuse_toast_jp, "yyyy/MM/dd");
    }

    private static void showToast(Context context, int msgRes, String datePattern) {
        // Locale.US keeps the pattern's digits and separators as written, whatever the device
        // language; the formatted day fills the message resource's format argument.
        String date = new SimpleDateFormat(datePattern, Locale.US).format(new Date());
        Toast.makeText(context, context.getString(msgRes, date), Toast.LENGTH_LONG).show();
    }
}
