/*
 * Click handler that only closes the dialog it was given; the activity reference is held but not
 * used.
 */
package com.talnevel.app;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {

	final TenementDeatilActivity activity;
	private final Dialog dialog;
	
	DismissDialogListener(TenementDeatilActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
