/*
 * Image-load callback for the author avatar. A completed load is passed to the activity's
 * fadeInDisplay, which fades the bitmap in from a transparent layer. A failed load is left
 * entirely to the default callback's own handling.
 */
package com.talnevel.app.qky.app.modules.office.space.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;

public class CustomBitmapLoadCallBack3 extends DefaultBitmapLoadCallBack<ImageView> {
    final EventTaskDetailActivity activity;

	public CustomBitmapLoadCallBack3(EventTaskDetailActivity detailActivity) {
	    activity = detailActivity;
	}

	@Override
	public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config,
		BitmapLoadFrom from) {
		activity.fadeInDisplay(container, bitmap);
	}

	@Override
	public void onLoadFailed(ImageView container, String uri, Drawable drawable) {
	    super.onLoadFailed(container, uri, drawable);
	}
    }
