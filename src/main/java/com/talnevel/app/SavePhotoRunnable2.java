/*
 * Saves a remote avatar to the image directory on external storage off the UI thread. It then
 * records the local path in share_p_photo and tells the activity's handler with code 200, or with
 * 500 on IOException.
 */
package com.talnevel.app;

import android.os.Environment;
import android.os.Message;

import com.talnevel.app.util.AppCommonUtils;

import java.io.File;
import java.io.IOException;

class SavePhotoRunnable2 implements Runnable {

	final MyActivity activity;
	private final String path;

	SavePhotoRunnable2(MyActivity activity, String path) {
		this.activity = activity;
		this.path = path;
	}

	@Override
	public void run() {
		Message msg = null;
		try {
			// The file name is the text after the last slash: "a/b/c.jpg" gives "c.jpg". A path
			// without a slash keeps the whole string, because lastIndexOf returns -1.
			String fileName = path.substring(path.lastIndexOf("/") + 1);
			AppCommonUtils.saveFile(
					path,
					fileName,
					Environment.getExternalStorageDirectory().getPath()
							+ File.separator + AppCommonUtils.imageDir
							+ File.separator);
			msg = this.activity.handler.obtainMessage();
			msg.what = 200;
			this.activity.userEditor
					.putString("share_p_photo", Environment
							.getExternalStorageDirectory().getPath()
							+ File.separator
							+ AppCommonUtils.imageDir
							+ File.separator
							+ fileName);
			// Committed before the message is sent, so the handler reads the new path.
			this.activity.userEditor.commit();
		} catch (IOException e) {
			msg = this.activity.handler.obtainMessage();
			msg.what = 500;
			e.printStackTrace();
		}
		this.activity.handler.sendMessage(msg);
	}
}
