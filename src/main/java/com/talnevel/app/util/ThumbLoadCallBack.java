/*
 * Handles failed gallery image loads for ImageLoader.
 */
package com.talnevel.app.util;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;

/**
 * 缩略图读不到时改为缩小读取原图
 */
class ThumbLoadCallBack extends DefaultBitmapLoadCallBack<ImageView> {
	final BitmapUtils bitmapUtils;
	final String sourcePath;

	ThumbLoadCallBack(BitmapUtils bitmapUtils, String sourcePath) {
		this.bitmapUtils = bitmapUtils;
		this.sourcePath = sourcePath;
	}

	@Override
	public void onLoadFailed(ImageView container, String uri, Drawable drawable) {
		// Retries only when the failed URI was the thumbnail. If the source itself fails there is
		// no retry, so the loads cannot loop.
		if (!TextUtils.equals(uri, sourcePath)) {
			// This second display has no callback of this type, so a failure here is not retried.
			bitmapUtils.display(container, sourcePath);
		}
	}
}
