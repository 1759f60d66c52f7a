/*
 * View click listener that dismisses the dialog it was built with; the settings activity reference
 * is stored but never used.
 */
package com.talnevel.app;

import android.app.Dialog;
import android.view.View;

class DismissClickListener3 implements View.OnClickListener {

	final MoreSettingActivity activity;
	private final Dialog dialog;

	DismissClickListener3(MoreSettingActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
	}
}
