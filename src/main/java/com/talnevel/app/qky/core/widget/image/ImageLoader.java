/*
 * Exposes AbImageLoader under this package, with its Context constructor passed through unchanged.
 */
package com.talnevel.app.qky.core.widget.image;

import android.content.Context;

import com.ab.image.AbImageLoader;

/**
 * 图片下载并显示到 ImageView（即 AbImageLoader）
 */
public class ImageLoader extends AbImageLoader {

	public ImageLoader(Context context) {
		super(context);
	}
}
