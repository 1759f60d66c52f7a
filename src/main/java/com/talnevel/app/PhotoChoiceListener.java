/*
 * Handles the avatar source dialog by item index: 0 opens the camera and 1 opens the gallery. Any
 * other index does nothing.
 */
package com.talnevel.app;

import android.content.DialogInterface;

import com.ab.util.AbFileUtil;

import java.io.File;

/**
 * 更改头像对话框: 0 拍照, 1 相册
 */
class PhotoChoiceListener implements DialogInterface.OnClickListener {
	final PersonInfoActivity activity;

	PhotoChoiceListener(PersonInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			// The target file in the image download directory is set on the activity before
			// launching, in both branches, so a file always exists by the time a result arrives.
			activity.photoFile = new File(AbFileUtil.getImageDownloadDir(activity),
					activity.getTempImageName());
			activity.launchCamera();
			break;
		case 1:
			activity.photoFile = new File(AbFileUtil.getImageDownloadDir(activity),
					activity.getTempImageName());
			activity.pickFromGallery();
			break;
		default:
			break;
		}
	}
}
