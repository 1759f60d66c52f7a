/*
 * Cancel button handler of the image-source popup; it only dismisses the popup and starts nothing.
 */
package com.talnevel.app;

import android.view.View;
import android.view.View.OnClickListener;

class DismissPopupClickListener2 implements OnClickListener {

	final ImageSourcePopup popup;

	DismissPopupClickListener2(ImageSourcePopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View arg0) {
		popup.dismiss();
	}
}
