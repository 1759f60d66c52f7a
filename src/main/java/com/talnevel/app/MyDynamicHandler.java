/*
 * Updates the avatar on the handler's thread once SaveImageRunnable reports success with code 200,
 * decoding the image from the path stored under share_p_photo.
 */
package com.talnevel.app;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.talnevel.app.util.AppCommonUtils;

import java.io.File;

class MyDynamicHandler extends Handler {
	final CompanyRingMyDynamicActivity activity;
	
	MyDynamicHandler(CompanyRingMyDynamicActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Other codes, such as 500 from a failed save, are ignored, as is a stored path whose file
		// does not exist.
		if (msg.what == 200
				&& new File(activity.userPrefs.getString("share_p_photo", null)).exists()) {
			Bitmap bitmap = AppCommonUtils
					.getLoacalBitmap(activity.userPrefs.getString("share_p_photo", null));
			activity.avatarImage.setImageBitmap(bitmap);
		}
	}

}
