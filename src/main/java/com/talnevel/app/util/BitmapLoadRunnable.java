package com.talnevel.app.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 后台读取图片，读完后回到主线程显示；ImageView已换成别的图片时不再显示
 */
class BitmapLoadRunnable implements Runnable {
	final ImageLoader loader;
	final ImageView imageView;
	final String key;
	final String thumbPath;
	final String sourcePath;
	private boolean loaded = false;
	private Bitmap bitmap;

	BitmapLoadRunnable(ImageLoader loader, ImageView imageView, String key,
			String thumbPath, String sourcePath) {
		this.loader = loader;
		this.imageView = imageView;
		this.key = key;
		this.thumbPath = thumbPath;
		this.sourcePath = sourcePath;
	}

	@Override
	public void run() {
		if (!loaded) {
			bitmap = ImageLoader.decode(thumbPath, sourcePath);
			loaded = true;
			if (bitmap != null) {
				loader.cache.put(key, bitmap);
				loader.handler.post(this);
			}
		} else if (key.equals(imageView.getTag())) {
			imageView.setImageBitmap(bitmap);
		}
	}
}
