/*
 * Stores "2" as user_sex in the user preferences and shows the female label; the matching male
 * listener stores "1".
 */
package com.talnevel.app;

import android.content.DialogInterface;

class SexFemaleClickListener implements DialogInterface.OnClickListener {

	final MyActivity activity;

	SexFemaleClickListener(MyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.activity.userEditor.putString("user_sex", "2");
		this.activity.userEditor.commit();
		this.activity.sexView.setText("女");
	}
}
