/*
 * Decides what follows when the update dialog closes: a forced update (updateType 1) or an
 * accepted one (unused true) finishes the activity, and otherwise navigateNext continues.
 */
package com.talnevel.app;

import android.content.DialogInterface;

class WelcomeDismissListener implements DialogInterface.OnDismissListener {

	final WelcomeActivity activity;

	WelcomeDismissListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
        // 当为强制更新时，程序将退出
        if (activity.updateType == 1) {
            activity.finish();
        } else {
            if (activity.unused) {
                activity.finish();
            } else {
                activity.navigateNext();
            }
        }
    }
}
