/*
 * Three shortcuts pick a string resource for a failure and pass it to fnAlertDialog, which shows
 * an OK dialog titled with the app's label and the given icon.
 */
package com.shilla.dfs.ec.common.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import com.shilla.dfs.ec.common.R;

// Common alert dialogs; without an Activity the message is shown as a toast.
public class ECCommDialog {

    public static void failNetwrokDialog(Context context, int iconRes) {
        fnAlertDialog(context, iconRes, context.getString(R.string.ec_fail_network));
    }

    public static void failAPIDialog(Context context, int iconRes) {
        fnAlertDialog(context, iconRes, context.getString(R.string.ec_fail_api));
    }

    public static void failPhonePermissionkDialog(Context context, int iconRes) {
        fnAlertDialog(context, iconRes, context.getString(R.string.ec_fail_phone_permission));
    }

    public static void fnAlertDialog(Context context, int iconRes, String message) {
        // A dialog needs the window of a running Activity, so an application context or a
        // finishing Activity gets a long toast instead, and the icon is then not shown.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            return;
        }
        new AlertDialog.Builder(context)
                .setIcon(iconRes)
                .setTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
