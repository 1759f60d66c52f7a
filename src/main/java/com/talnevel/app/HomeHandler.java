/*
 * Handles UI-thread messages for MainActivity: message 200 reloads the user photo from the path
 * saved in preferences, and all other codes are ignored.
 */
package com.talnevel.app;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.talnevel.app.util.PrefsHelper;

import java.io.File;

/**
 * 首页的Handler: 头像下载完成(200)后显示本地头像
 */
class HomeHandler extends Handler {
	final MainActivity activity;

	HomeHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 200:
			String path = activity.userInfoPrefs.getString("share_p_photo", null);
			// Skips when no path is stored or the file is missing, which leaves the current image
			// in place.
			if (path != null && new File(path).exists()) {
				Bitmap bitmap = PrefsHelper.loadBitmap(path);
				activity.userPhotoImage.setImageBitmap(bitmap);
			}
			break;
		default:
			break;
		}
	}
}
