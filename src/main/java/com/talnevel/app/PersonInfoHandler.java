/*
 * Runs on the thread of its looper and reacts to PhotoDownloadTask2's result codes. On 200 it
 * loads the saved avatar file and shows it, and every other code, including the 500 failure, is
 * ignored.
 */
package com.talnevel.app;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.talnevel.app.util.PrefsHelper;

import java.io.File;

/**
 * 个人信息页: 头像下载完成(200)后显示
 */
class PersonInfoHandler extends Handler {
	final PersonInfoActivity activity;

	PersonInfoHandler(PersonInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 200:
			String path = activity.userPrefs.getString("share_p_photo", null);
			// The path was saved before the message was sent, and the existence check skips a
			// missing file instead of loading it.
			if (path != null && new File(path).exists()) {
				Bitmap bitmap = PrefsHelper.loadBitmap(path);
				activity.userPhoto.setImageBitmap(bitmap);
			}
			break;
		default:
			break;
		}
	}
}
