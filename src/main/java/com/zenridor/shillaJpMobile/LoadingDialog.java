/*
 * A themed dialog that shows the dialog_progress layout over a solid background colour and starts
 * its image animation as soon as it is built.
 */
package com.zenridor.shillaJpMobile;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context, int bgColor) {
		super(context, R.style.CustomDialogTheme);
		setContentView(R.layout.dialog_progress);
		
		getWindow().setBackgroundDrawable(new ColorDrawable(bgColor));
		
		final ImageView animView = (ImageView) findViewById(R.id.animView);
		
		// The cast throws ClassCastException if the layout's drawable is not Animatable.
		Drawable anim = animView.getDrawable();
		((Animatable)anim).start();
	}
}
