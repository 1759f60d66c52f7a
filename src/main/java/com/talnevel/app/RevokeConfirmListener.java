/*
 * Confirm button of a dialog: it starts RevokeOrderTask with the activity's repair id and the
 * value "1", then closes the dialog at once without waiting for the reply.
 */
package com.talnevel.app;

import android.app.Dialog;
import android.view.View;

class RevokeConfirmListener implements View.OnClickListener {
	
	final TenementDeatilActivity activity;
	private final Dialog dialog;
	
	RevokeConfirmListener(TenementDeatilActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		new RevokeOrderTask(activity).execute(activity.repairId + "", "1");
		dialog.dismiss();
	}

}
