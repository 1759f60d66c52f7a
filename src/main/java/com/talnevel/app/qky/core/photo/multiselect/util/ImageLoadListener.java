/*
 * Callback through which BitmapCache hands a loaded bitmap, possibly null, to its caller together
 * with extra values.
 */
package com.talnevel.app.qky.core.photo.multiselect.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 图片加载完成的回调，params[0]为图片路径
 */
public interface ImageLoadListener {

	void imageLoad(ImageView imageView, Bitmap bitmap, Object... params);
}
