/*
 * Opens the image picker from the popup, passing how many more images may be added, then dismisses
 * the popup; the picker's result returns to the activity with request code 1.
 */
package com.talnevel.app;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class OpenImagePickerClickListener implements OnClickListener{

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(dialog.activity, ImageBucketChooseActivity.class);
		intent.putExtra("can_add_image_size", dialog.activity.getRemainingSlots());
		dialog.activity.startActivityForResult(intent, 1);
		dialog.dismiss();
		
	}
	OpenImagePickerClickListener(ActionPopupWindow dialog) {
		this.dialog = dialog;
	}
	final ActionPopupWindow dialog;

}
