/*
 * Declines the update: clears the activity's unused flag and dismisses the dialog, so a
 * WelcomeDismissListener on that dialog moves on unless the update is forced.
 */
package com.talnevel.app;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

class UpdateCancelClickListener implements OnClickListener {

	final WelcomeActivity activity;

	private final Dialog dialog;

	UpdateCancelClickListener(WelcomeActivity activity, Dialog dialog) {
		this.activity = activity;

        this.dialog = dialog;
    }

	@Override
	public void onClick(View view) {
        activity.unused = false;
        dialog.dismiss();
    }
}
