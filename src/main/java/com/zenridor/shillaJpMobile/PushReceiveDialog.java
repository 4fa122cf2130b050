/*
 * A dialog that cannot be cancelled, with two clickable images, refuse and approve, both wired to
 * a single listener supplied by the caller.
 */
package com.zenridor.shillaJpMobile;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public class PushReceiveDialog extends Dialog {

	public ImageView mPushReceiveRefuse;
	public ImageView mPushReceiveApprove;
	public PushReceiveDialog(Context context, View.OnClickListener listener) {
		super(context, R.style.CustomDialogTheme);
		setContentView(R.layout.dialog_push_receive);
		setCancelable(false);

		mPushReceiveRefuse = (ImageView)findViewById(R.id.push_receive_refuse);
		mPushReceiveApprove = (ImageView)findViewById(R.id.push_receive_approve);

		mPushReceiveRefuse.setClickable(true);
		mPushReceiveApprove.setClickable(true);

		// Because both images share the listener, it must tell them apart by the clicked view, for
		// example by comparing it with these public fields.
		mPushReceiveRefuse.setOnClickListener(listener);
		mPushReceiveApprove.setOnClickListener(listener);
	}
	
}
