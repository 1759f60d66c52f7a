/*
 * Answers the camera-or-gallery dialog for an order history image. It first points the activity's
 * imageFile at a file named by getImageFileName in the image download directory. Choice 0 then
 * opens the camera with that file, and choice 1 the gallery pick.
 */
package com.talnevel.app;

import android.content.DialogInterface;

import com.ab.util.AbFileUtil;

import java.io.File;

/**
 * 成交记录的图片选择: 0 拍照, 1 相册. 图片位置由 currentImageIndex 决定
 */
class ImageThreeChoiceListener implements DialogInterface.OnClickListener {
	final AddOrderHistoryActivity activity;

	ImageThreeChoiceListener(AddOrderHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Set before the switch, so imageFile is replaced even when which is neither 0 nor 1.
		activity.imageFile = new File(AbFileUtil.getImageDownloadDir(activity),
				activity.getImageFileName());
		switch (which) {
		case 0:
			activity.startCamera(activity.imageFile);
			break;
		case 1:
			activity.startGalleryPick(activity.imageFile);
			break;
		default:
			break;
		}
	}
}
