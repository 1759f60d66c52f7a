/*
 * Camera button handler of the image-source popup: asks the repair activity to take a photo, then
 * dismisses the popup.
 */
package com.talnevel.app;

import android.view.View;
import android.view.View.OnClickListener;

class TakePhotoClickListener2 implements OnClickListener {

	final ImageSourcePopup popup;

	TakePhotoClickListener2(ImageSourcePopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View arg0) {
		popup.activity.takePhoto();
		popup.dismiss();
	}
}
