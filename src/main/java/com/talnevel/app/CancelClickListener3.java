/*
 * Dialog button listener for the settings activity whose onClick is empty; it stores the activity
 * reference but never reads it.
 */
package com.talnevel.app;

import android.content.DialogInterface;

class CancelClickListener3 implements DialogInterface.OnClickListener {

	final MoreSettingActivity activity;

	CancelClickListener3(MoreSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
