/*
 * Downloads an image into external storage on a worker thread and reports back through the
 * activity's handler. On success it stores the saved path under share_p_photo and sends code 200,
 * which MyDynamicHandler uses to show the avatar. On IOException it sends code 500.
 */
package com.talnevel.app;

import android.os.Environment;
import android.os.Message;

import com.talnevel.app.util.AppCommonUtils;

import java.io.File;
import java.io.IOException;

class SaveImageRunnable implements Runnable {

	private final String url;
	final CompanyRingMyDynamicActivity activity;

	SaveImageRunnable(CompanyRingMyDynamicActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void run() {
		Message message;
		try {
			// The name is the text after the last slash: a url ending in "/a/b.jpg" gives "b.jpg",
			// and a url with no slash gives the whole string.
			String fileName = url.substring(url.lastIndexOf("/") + 1);
			AppCommonUtils.saveFile(url, fileName, Environment
					.getExternalStorageDirectory().getPath() + File.separator
					+ AppCommonUtils.imageDir + File.separator);
			message = activity.handler.obtainMessage();
			message.what = 200;
			// Committed before the message is sent, so the handler finds the new path when it
			// reads the preference.
			activity.userPrefsEditor.putString("share_p_photo",
					Environment.getExternalStorageDirectory().getPath()
							+ File.separator + AppCommonUtils.imageDir
							+ File.separator + fileName);
			activity.userPrefsEditor.commit();
		} catch (IOException e) {
			message = activity.handler.obtainMessage();
			message.what = 500;
			e.printStackTrace();
		}
		activity.handler.sendMessage(message);
	}
}
