/*
 * Accepts the update: opens the download page on a new thread, sets unused, then dismisses the
 * dialog.
 */
package com.talnevel.app;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

class UpdateConfirmClickListener implements OnClickListener {

	final WelcomeActivity activity;

    private final Dialog dialog;

	UpdateConfirmClickListener(WelcomeActivity activity, Dialog dialog) {
		this.activity = activity;

        this.dialog = dialog;
    }

	@Override
	public void onClick(View arg0) {
        Thread downLoadThread = new Thread(new OpenDownloadRunnable(this)); // 打开下载网址
        downLoadThread.start();
        // Set before dismiss so that a WelcomeDismissListener on the dialog sees it and finishes
        // the activity.
        activity.unused = true;
        dialog.dismiss();
    }
}
