package com.talnevel.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 本地相册图片的异步加载与缓存：有缩略图时用缩略图，否则缩小读取原图
 */
public class ImageLoader {

	/** 缩小读取原图时的目标边长 */
	static final int THUMB_SIZE = 200;

	/** 缓存的图片张数 */
	private static final int CACHE_COUNT = 100;

	private static ImageLoader instance;

	final LruCache<String, Bitmap> cache;
	final Handler handler = new Handler(Looper.getMainLooper());
	private final ExecutorService executor = Executors.newFixedThreadPool(2);

	private ImageLoader() {
		cache = new LruCache<String, Bitmap>(CACHE_COUNT);
	}

	public static synchronized ImageLoader getInstance(Context context) {
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}

	/**
	 * 显示图片：缓存中有则直接显示，否则后台读取后显示
	 */
	public void displayBmp(ImageView imageView, String thumbPath, String sourcePath, boolean showThumb) {
		displayBmp(imageView, showThumb ? thumbPath : null, sourcePath);
	}

	public void displayBmp(ImageView imageView, String thumbPath, String sourcePath) {
		String key = TextUtils.isEmpty(thumbPath) ? sourcePath : thumbPath;
		imageView.setTag(key);
		Bitmap bitmap = key == null ? null : cache.get(key);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		imageView.setImageBitmap(null);
		executor.execute(new BitmapLoadRunnable(this, imageView, key, thumbPath, sourcePath));
	}

	/**
	 * 读取缩略图，读不到时按THUMB_SIZE缩小读取原图
	 */
	static Bitmap decode(String thumbPath, String sourcePath) {
		Bitmap bitmap = null;
		if (!TextUtils.isEmpty(thumbPath)) {
			bitmap = BitmapFactory.decodeFile(thumbPath);
		}
		if (bitmap == null && !TextUtils.isEmpty(sourcePath)) {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(sourcePath, opts);
			int sample = 1;
			while (Math.max(opts.outWidth, opts.outHeight) / (sample * 2) >= THUMB_SIZE) {
				sample *= 2;
			}
			opts.inJustDecodeBounds = false;
			opts.inSampleSize = sample;
			bitmap = BitmapFactory.decodeFile(sourcePath, opts);
		}
		return bitmap;
	}
}
