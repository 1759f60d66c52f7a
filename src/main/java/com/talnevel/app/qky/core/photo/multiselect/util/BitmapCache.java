/*
 * Loads bitmaps for image views off the main thread and keeps them in a per-instance map of soft
 * references, keyed by the path that was chosen to be read. On a cache hit the callback runs at
 * once on the calling thread. On a miss the view is cleared, the image is decoded on a two-thread
 * pool shared by all instances, the result is stored, and the callback is posted to the main
 * thread. The map is guarded by its own lock because worker threads write it while the main thread
 * reads it.
 */
package com.talnevel.app.qky.core.photo.multiselect.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 相册图片的异步加载与缓存：有缩略图时读缩略图，否则缩小读取原图
 */
public class BitmapCache {

	/** 缩小读取原图时的目标边长 */
	private static final int THUMB_SIZE = 256;

	/**
	 * Static, so all BitmapCache instances share the same two worker threads.
	 */
	private static final ExecutorService executor = Executors.newFixedThreadPool(2);

	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Soft references let the runtime drop bitmaps under memory pressure; an entry that has been
	 * cleared counts as a miss.
	 */
	private final HashMap<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();

	/**
	 * 显示图片：加载完成后通过callback回调（回调参数为sourcePath）
	 */
	public void displayBmp(final ImageView iv, final String thumbPath, final String sourcePath,
			final ImageLoadListener callback) {
		if (TextUtils.isEmpty(thumbPath) && TextUtils.isEmpty(sourcePath)) {
			return;
		}
		// The key prefers the thumbnail path, so an image is cached under its thumbnail path
		// whenever one was given, even if that decode failed and the source was read instead.
		final String path = !TextUtils.isEmpty(thumbPath) ? thumbPath : sourcePath;
		Bitmap cached = getCached(path);
		if (cached != null) {
			if (callback != null) {
				callback.imageLoad(iv, cached, sourcePath);
			}
			return;
		}
		// Cleared so a recycled view does not show an old bitmap while loading.
		iv.setImageBitmap(null);
		executor.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				if (!TextUtils.isEmpty(thumbPath)) {
					bitmap = BitmapFactory.decodeFile(thumbPath);
				}
				if (bitmap == null && !TextUtils.isEmpty(sourcePath)) {
					// Reached when there is no thumbnail path or the thumbnail failed to decode.
					bitmap = decodeThumbnail(sourcePath);
				}
				final Bitmap result = bitmap;
				if (result != null) {
					synchronized (imageCache) {
						imageCache.put(path, new SoftReference<Bitmap>(result));
					}
				}
				// The callback is posted even when result is null, and then receives a null
				// bitmap.
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (callback != null) {
							callback.imageLoad(iv, result, sourcePath);
						}
					}
				});
			}
		});
	}

	private Bitmap getCached(String path) {
		synchronized (imageCache) {
			SoftReference<Bitmap> reference = imageCache.get(path);
			return reference == null ? null : reference.get();
		}
	}

	/**
	 * 按THUMB_SIZE缩小读取图片
	 */
	private static Bitmap decodeThumbnail(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// Doubles the sample while half the longest side, divided by the current sample, still
		// reaches THUMB_SIZE. For a 4000 px side, the checks give 2000, 1000, 500 and then 250, so
		// sample is 8 and the image decodes to about 500 px. If the bounds could not be read, the
		// sample stays 1.
		while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= THUMB_SIZE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
