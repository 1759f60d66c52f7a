/*
 * Image-load callback for the avatar in EventApprovalDetailActivity. A loaded bitmap is handed to
 * the activity's fadeInDisplay so it fades in, while a failed load is left to the default xUtils
 * callback.
 */
package com.talnevel.app.qky.app.modules.office.space.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;

public class CustomBitmapLoadCallBack extends DefaultBitmapLoadCallBack<ImageView> {

	/**
	 * Held so that every completed load can use the activity's fade helper.
	 */
	final EventApprovalDetailActivity activity;

	public CustomBitmapLoadCallBack(EventApprovalDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap,
			BitmapDisplayConfig config, BitmapLoadFrom from) {
		activity.fadeInDisplay(container, bitmap);
	}

	@Override
	public void onLoadFailed(ImageView container, String uri, Drawable drawable) {
		super.onLoadFailed(container, uri, drawable);
	}
}
