/*
 * Closes the phone dialog on the detail page without dialing or reporting anything, unlike
 * CallClickListener.
 */
package com.talnevel.app;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * 详细页获取电话消失监听器
 * 
 */
class CompanyDetailDismissListener implements OnClickListener {

	private final CompanyDetailActivity activity;

	private final Dialog dialog;

	CompanyDetailDismissListener(CompanyDetailActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
