/*
 * Closes the given dialog when its cancel control is clicked, with no other effect.
 */
package com.talnevel.app;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

class DialogCancelClickListener implements OnClickListener {
	final CompanyInternetListActivity activity;
	private final Dialog dialog;

	DialogCancelClickListener(
			CompanyInternetListActivity companyInternetListActivity, Dialog dialog) {
		this.activity = companyInternetListActivity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
