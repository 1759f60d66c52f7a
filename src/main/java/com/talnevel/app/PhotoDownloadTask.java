/*
 * Runs on a worker thread to download the user's avatar to external storage. It saves the local
 * path in the user preferences and reports to MainActivity's handler. Code 200 means success and
 * 500 means an IOException.
 */
package com.talnevel.app;

import android.os.Environment;
import android.os.Message;

import com.talnevel.app.util.AppCommonUtils;

import java.io.File;
import java.io.IOException;

/**
 * 下载用户头像并保存到本地, 完成后通知首页显示
 */
class PhotoDownloadTask implements Runnable {
	final MainActivity activity;
	private final String photoUrl;

	PhotoDownloadTask(MainActivity activity, String photoUrl) {
		this.activity = activity;
		this.photoUrl = photoUrl;
	}

	@Override
	public void run() {
		Message msg;
		try {
			// The file name is the text after the last '/'. For example, "upload/u/7.jpg" gives
			// "7.jpg", and a URL without a slash is used whole.
			String fileName = photoUrl.substring(photoUrl.lastIndexOf("/") + 1);
			String dir = Environment.getExternalStorageDirectory().getPath()
					+ File.separator + AppCommonUtils.imageDir + File.separator;
			// 保存的是图片的相对路径, 下载时加上服务器地址
			AppCommonUtils.saveFile("http://manage.app-host.example/" + photoUrl,
					fileName, dir);
			// The path is committed before the message is sent, so the handler reads the new file.
			activity.userInfoEditor.putString("share_p_photo", dir + fileName);
			activity.userInfoEditor.commit();
			msg = activity.handler.obtainMessage();
			msg.what = 200;
		} catch (IOException e) {
			msg = activity.handler.obtainMessage();
			msg.what = 500;
			e.printStackTrace();
		}
		// Exactly one message is sent per run. An exception other than IOException ends the run
		// without any message.
		activity.handler.sendMessage(msg);
	}
}
