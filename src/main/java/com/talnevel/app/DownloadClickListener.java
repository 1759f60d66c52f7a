/*
 * Starts the update download on a new thread through DownloadRunnable, which reaches the settings
 * activity through this listener's field, then dismisses the update dialog.
 */
package com.talnevel.app;

import android.app.Dialog;
import android.view.View;

class DownloadClickListener implements View.OnClickListener {

	final MoreSettingActivity activity;
	private final Dialog dialog;

	DownloadClickListener(MoreSettingActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		new Thread(new DownloadRunnable(this)).start();
		this.dialog.dismiss();
	}
}
