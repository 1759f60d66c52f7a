/*
 * Opens the image bucket chooser from the photo popup, telling it how many more images may be
 * added, then closes the popup.
 */
package com.talnevel.app;

import android.content.Intent;
import android.view.View;

class OpenImageBucketListener implements View.OnClickListener {
	final PhotoPopupWindow dialog;

	OpenImageBucketListener(PhotoPopupWindow photoPopupWindow){
		this.dialog=photoPopupWindow;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(dialog.activity,
				ImageBucketChooseActivity.class);
		intent.putExtra("can_add_image_size",
				dialog.activity.getRemainingSlots());
		// Request code 1 is what the activity gets back together with the chooser's result.
		dialog.activity.startActivityForResult(intent, 1);
		dialog.dismiss();
	}
}
