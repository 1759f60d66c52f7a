/*
 * Does the same download as PhotoDownloadTask for PersonInfoActivity. It saves the avatar under
 * external storage, records its path through the activity's user editor and signals
 * PersonInfoHandler with 200, or 500 on an IOException.
 */
package com.talnevel.app;

import android.os.Environment;
import android.os.Message;

import com.talnevel.app.util.AppCommonUtils;

import java.io.File;
import java.io.IOException;

/**
 * 个人信息页: 下载头像保存到本地, 完成后通知显示
 */
class PhotoDownloadTask2 implements Runnable {
	final PersonInfoActivity activity;
	private final String photoUrl;

	PhotoDownloadTask2(PersonInfoActivity activity, String photoUrl) {
		this.activity = activity;
		this.photoUrl = photoUrl;
	}

	@Override
	public void run() {
		Message msg;
		try {
			// For example, "img/a/b.png" yields "b.png". With no slash, lastIndexOf returns -1 and
			// the whole string is kept.
			String fileName = photoUrl.substring(photoUrl.lastIndexOf("/") + 1);
			String dir = Environment.getExternalStorageDirectory().getPath()
					+ File.separator + AppCommonUtils.imageDir + File.separator;
			// 保存的是图片的相对路径, 下载时加上服务器地址
			AppCommonUtils.saveFile("http://manage.app-host.example/" + photoUrl,
					fileName, dir);
			// This is committed before the message is sent because PersonInfoHandler reads this
			// preference when it handles 200.
			activity.userEditor.putString("share_p_photo", dir + fileName);
			activity.userEditor.commit();
			msg = activity.handler.obtainMessage();
			msg.what = 200;
		} catch (IOException e) {
			msg = activity.handler.obtainMessage();
			msg.what = 500;
			e.printStackTrace();
		}
		// Only IOException leads to the 500 message. Other exceptions end the thread without
		// notifying the handler.
		activity.handler.sendMessage(msg);
	}
}
