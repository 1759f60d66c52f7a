/*
 * Album button handler of the image-source popup: opens ImageBucketChooseActivity for a result
 * with request code 1, then closes the popup.
 */
package com.talnevel.app;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class ChooseAlbumClickListener implements OnClickListener {

	final ImageSourcePopup popup;

	ChooseAlbumClickListener(ImageSourcePopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(popup.activity, ImageBucketChooseActivity.class);
		// Passes the activity's remaining image slots under "can_add_image_size".
		intent.putExtra("can_add_image_size", popup.activity.remainingImageSlots());
		popup.activity.startActivityForResult(intent, 1);
		popup.dismiss();
	}
}
