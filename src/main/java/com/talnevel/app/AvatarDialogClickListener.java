/*
 * Handles the avatar source dialog. Each choice first points the activity's temporary avatar file
 * at a new name in the image download directory, then starts either photo capture or photo
 * picking.
 */
package com.talnevel.app;

import android.content.DialogInterface;

import com.ab.util.AbFileUtil;

import java.io.File;

class AvatarDialogClickListener implements DialogInterface.OnClickListener {

	final MyActivity activity;

	AvatarDialogClickListener(MyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Item 0 takes a photo and item 1 picks one; any other index does nothing and leaves
		// tempAvatarFile unchanged.
		switch (which) {
		case 0:
			this.activity.tempAvatarFile = new File(
					AbFileUtil.getImageDownloadDir(this.activity),
					this.activity.getAvatarFileName());
			this.activity.takePhoto();
			break;
		case 1:
			this.activity.tempAvatarFile = new File(
					AbFileUtil.getImageDownloadDir(this.activity),
					this.activity.getAvatarFileName());
			this.activity.pickPhoto();
			break;
		default:
			break;
		}
	}
}
