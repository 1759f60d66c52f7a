/*
 * Handles code 200, the code SavePhotoRunnable2 sends on success, by loading the image at the path
 * saved under share_p_photo into the avatar view. Any other code, 500 included, is ignored.
 */
package com.talnevel.app;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.talnevel.app.util.AppCommonUtils;

import java.io.File;

class PhotoHandler extends Handler {

	final MyActivity activity;

	PhotoHandler(MyActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 200:// 图片下载成功
			File file = new File(this.activity.userPrefs.getString(
					"share_p_photo", null));
			// The bitmap is loaded only when the stored file exists, so a missing file leaves the
			// current avatar as it is.
			if (file.exists()) {
				Bitmap bitmap = AppCommonUtils.getLoacalBitmap(this.activity.userPrefs
						.getString("share_p_photo", null));
				this.activity.avatarImage.setImageBitmap(bitmap);
			}
			break;
		default:
			break;
		}
	}
}
