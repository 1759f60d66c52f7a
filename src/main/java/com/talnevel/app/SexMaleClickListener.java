/*
 * Stores "1" as user_sex in the user preferences and shows the male label, mirroring the female
 * listener's "2".
 */
package com.talnevel.app;

import android.content.DialogInterface;

class SexMaleClickListener implements DialogInterface.OnClickListener {

	final MyActivity activity;

	SexMaleClickListener(MyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.activity.userEditor.putString("user_sex", "1");
		this.activity.userEditor.commit();
		this.activity.sexView.setText("男");
	}
}
