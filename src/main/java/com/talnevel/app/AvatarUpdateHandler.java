/*
 * Refreshes three avatar image views from the saved photo on message code 200. SavePhotoRunnable
 * sends that code after it stores the file and its path under share_p_photo. Other codes, such as
 * 500, are ignored.
 */
package com.talnevel.app;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.talnevel.app.util.AppCommonUtils;

import java.io.File;

/**
 * 更新用户头像的Handler
 *
 */
class AvatarUpdateHandler extends Handler {
	final CompanyMainActivity activity;
	AvatarUpdateHandler(CompanyMainActivity a){
		activity=a;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
        case 200:
            // The existence check leaves the current avatars unchanged when the file is missing. A
            // single decoded bitmap is shared by all three views.
            if (new File(activity.userPrefs.getString("share_p_photo", null)).exists()) {
                Bitmap bitmap =AppCommonUtils.getLoacalBitmap(activity.userPrefs.getString("share_p_photo", null));
                activity.profileImage.setImageBitmap(bitmap);
                activity.avatarImage.setImageBitmap(bitmap);
                activity.profileAvatar.setImageBitmap(bitmap);
            }
            break;

        default:
            break;
        }
	}
}
