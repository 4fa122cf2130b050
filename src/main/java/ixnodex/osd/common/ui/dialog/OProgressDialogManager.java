/*
 * Shows at most one progress spinner at a time for the whole app. show first dismisses the
 * previous owner's dialog, then builds a dialog with a transparent background that holds a
 * ProgressBar, and records the screen that showed it. dismiss acts only for that same screen, so
 * one screen cannot close a spinner that another screen opened. Calls belong on the main thread,
 * as dialogs require.
 */
package ixnodex.osd.common.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

// The one progress dialog shown over a screen while it waits for a server answer.
public class OProgressDialogManager {
    private static final OProgressDialogManager instance = new OProgressDialogManager();
    private Dialog dialog;
    private Context owner;

    public static OProgressDialogManager getInstance() {
        return instance;
    }

    public void show(Context context) {
        // A dialog needs an Activity window: a plain Context or a finishing screen gets no
        // spinner, and any spinner already showing stays.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) return;
        dismiss(owner);
        dialog = new Dialog(context);
        dialog.setContentView(new ProgressBar(context));
        if (dialog.getWindow() != null) dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        owner = context;
        dialog.show();
    }

    // dismisses the dialog shown over context
    public void dismiss(Context context) {
        // Compared by identity; any other context is ignored, and so is every call while no dialog
        // exists.
        if (dialog == null || owner != context) return;
        if (dialog.isShowing()) dialog.dismiss();
        dialog = null;
        owner = null;
    }
}
