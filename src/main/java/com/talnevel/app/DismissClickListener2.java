/*
 * Dismisses the given ActionPopupWindow, whichever view was tapped.
 */
package com.talnevel.app;

import android.view.View;

class DismissClickListener2 implements View.OnClickListener {

	private final ActionPopupWindow dialog;

	DismissClickListener2(ActionPopupWindow dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
	}
}
