/*
 * Handles the camera button of PhotoPopupWindow: asks the owning activity to take a photo, then
 * closes the popup.
 */
package com.talnevel.app;

import android.view.View;

class PhotoPopupClickListener implements android.view.View.OnClickListener{

	final PhotoPopupWindow popup;
	
	PhotoPopupClickListener(PhotoPopupWindow pop) {
		super();
		popup = pop;
	}

	@Override
	public void onClick(View v) {
		popup.activity.takePhoto();
		popup.dismiss();
	}
}
