/*
 * Bitmap callback for avatar loads in EventCrmDetailActivity: a loaded bitmap goes to the
 * activity's fadeInDisplay so it fades in from transparent, while a failed load is left to the
 * default callback.
 */
package com.talnevel.app.qky.app.modules.office.space.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;

public class CustomBitmapLoadCallBack2 extends DefaultBitmapLoadCallBack<ImageView> {
	final EventCrmDetailActivity activity;
	public CustomBitmapLoadCallBack2(EventCrmDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap,
			BitmapDisplayConfig config, BitmapLoadFrom from) {
		activity.fadeInDisplay(container, bitmap); // 设置图片渐入渐出动画
	}

	@Override
	public void onLoadFailed(ImageView container, String uri, Drawable drawable) {
		super.onLoadFailed(container, uri, drawable);
	}
}
