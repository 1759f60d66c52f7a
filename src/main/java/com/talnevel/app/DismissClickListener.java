/*
 * Click handler that dismisses the photo popup window it was constructed with, and does nothing
 * else.
 */
package com.talnevel.app;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final PhotoPopupWindow dialog;

	DismissClickListener(PhotoPopupWindow photoPopupWindow){
		this.dialog=photoPopupWindow;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
