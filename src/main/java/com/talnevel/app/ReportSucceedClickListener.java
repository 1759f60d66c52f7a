/*
 * Click listener that finishes ReportSucceedActivity when its view is clicked.
 */
package com.talnevel.app;

import android.view.View;

class ReportSucceedClickListener implements View.OnClickListener {

	final ReportSucceedActivity activity;

	ReportSucceedClickListener(ReportSucceedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
