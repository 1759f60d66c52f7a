/*
 * Click handler that dismisses the dialog it was built with; onClick never reads the stored
 * activity reference.
 */
package com.talnevel.app;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

class DismissDialogClickListener implements OnClickListener{
	final CompanyRingDynamicDetailActivity activity;
	DismissDialogClickListener(CompanyRingDynamicDetailActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	private final Dialog dialog;
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
