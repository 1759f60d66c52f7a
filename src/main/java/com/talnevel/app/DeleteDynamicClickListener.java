/*
 * Confirm handler for deleting the whole dynamic: it starts DeleteDynamicTask with the dynamic's
 * id as a string, then dismisses the dialog.
 */
package com.talnevel.app;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

class DeleteDynamicClickListener implements OnClickListener{
	final CompanyRingDynamicDetailActivity activity;

	DeleteDynamicClickListener(CompanyRingDynamicDetailActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	private final Dialog dialog;
	@Override
	public void onClick(View v) {
		new DeleteDynamicTask(activity).execute(new String[]{activity.dynamic.getId()+""});
		dialog.dismiss();
		
	}

}
