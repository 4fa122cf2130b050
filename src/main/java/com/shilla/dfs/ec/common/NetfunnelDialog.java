package com.shilla.dfs.ec.common;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;

import com.netfunnel.api.Netfunnel;

// Wait dialog shown until the NetFUNNEL queue server first answers (the screen shows the queue itself after that).
public class NetfunnelDialog {
    private static Dialog dialog;

    public static Netfunnel.Listener Show(Activity activity) {
        Close();
        ProgressDialog d = new ProgressDialog(activity);
        d.setCancelable(false);
        d.show();
        dialog = d;
        return (netfunnel, code) -> Close();
    }

    public static void Close() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
