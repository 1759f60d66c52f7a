/*
 * On click, places a phone call to the stored number and reports it to the server through
 * CompanyDetailUpdateNumTask, passing the position and the fixed value "2". It then closes the
 * dialog that offered the number.
 */
package com.talnevel.app;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * 电话监听
 * 
 */
class CallClickListener implements OnClickListener {

	private final CompanyDetailActivity activity;

	private final Dialog dialog;

	private final String phone;

	private final int position;

	CallClickListener(CompanyDetailActivity activity, String phone,
			int position, Dialog dialog) {
		this.activity = activity;
		this.phone = phone;
		this.position = position;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The number is appended to a tel: scheme; ACTION_CALL dials directly rather than opening
		// the dialer.
		Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
				+ phone));
		activity.startActivity(callIntent);
		new CompanyDetailUpdateNumTask(activity).execute(position + "", "2");
		dialog.dismiss();
	}
}
