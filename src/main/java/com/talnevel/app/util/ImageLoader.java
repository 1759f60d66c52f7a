/*
 * Loads gallery images into ImageViews through one shared BitmapUtils. The thumbnail path is tried
 * first, and ThumbLoadCallBack falls back to the source path.
 */
package com.talnevel.app.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.core.BitmapSize;

/**
 * 本地相册图片的异步加载与缓存（由BitmapUtils读取）：有缩略图时用缩略图，否则缩小读取原图
 */
public class ImageLoader {

	/** 缩小读取原图时的目标边长 */
	static final int THUMB_SIZE = 200;

	/**
	 * Built from the application context, so no Activity is retained by the singleton.
	 */
	private static ImageLoader instance;

	private final BitmapUtils bitmapUtils;

	private ImageLoader(Context context) {
		bitmapUtils = new BitmapUtils(context);
		// By default, BitmapUtils scales every loaded image to at most 200×200.
		bitmapUtils.configDefaultBitmapMaxSize(new BitmapSize(THUMB_SIZE, THUMB_SIZE));
	}

	public static synchronized ImageLoader getInstance(Context context) {
		if (instance == null) {
			instance = new ImageLoader(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * 显示图片：缓存中有则直接显示，否则后台读取后显示
	 */
	public void displayBmp(ImageView imageView, String thumbPath, String sourcePath, boolean showThumb) {
		// When showThumb is false, the thumbnail is nulled, so the source path is loaded directly.
		displayBmp(imageView, showThumb ? thumbPath : null, sourcePath);
	}

	public void displayBmp(ImageView imageView, String thumbPath, String sourcePath) {
		// Clears the old image first, so a reused view does not show its previous picture while
		// loading.
		imageView.setImageBitmap(null);
		// An empty or null thumbnail path means the source path is loaded. The callback retries
		// with the source only if the thumbnail fails.
		bitmapUtils.display(imageView, TextUtils.isEmpty(thumbPath) ? sourcePath : thumbPath,
				new ThumbLoadCallBack(bitmapUtils, sourcePath));
	}
}
