/*
 * Downloads the avatar at the given URL into the app image folder on external storage. It then
 * stores the saved path under share_p_photo and sends message 200 to the activity's UI handler. An
 * IOException sends 500 instead.
 */
package com.talnevel.app;

import android.os.Environment;
import android.os.Message;

import com.talnevel.app.util.AppCommonUtils;

import java.io.File;
import java.io.IOException;

/**
 * 存储个人头像
 *
 */
class SavePhotoRunnable implements Runnable {
	final CompanyMainActivity activity;
	private final String photoUrl;

	SavePhotoRunnable(CompanyMainActivity a, String photoUrl) {
		activity=a;
		this.photoUrl = photoUrl;
	}

	@Override
	public void run() {
		try {
			// The filename is the text after the last slash, so .../img/a1.jpg gives a1.jpg. With
			// no slash, lastIndexOf gives -1 and the whole string is used.
			String filename = photoUrl.substring(photoUrl
					.lastIndexOf("/") + 1);
			AppCommonUtils
					.saveFile(
							photoUrl,
							filename,
							Environment.getExternalStorageDirectory()
									.getPath()
									+ File.separator
									+ AppCommonUtils.imageDir
									+ File.separator);

			Message msg = activity.uiHandler.obtainMessage();
			msg.what = 200;
			// The path is committed before the message is sent, so a handler reading share_p_photo
			// on code 200 sees the new path.
			activity.userPrefsEditor.putString("share_p_photo",
					Environment.getExternalStorageDirectory()
							.getPath()
							+ File.separator
							+ AppCommonUtils.imageDir
							+ File.separator + filename);
			activity.userPrefsEditor.commit();
			activity.uiHandler.sendMessage(msg);
		} catch (IOException e) {
			Message msg = activity.uiHandler.obtainMessage();
			msg.what = 500;
			e.printStackTrace();
			activity.uiHandler.sendMessage(msg);
		}
	}
}
