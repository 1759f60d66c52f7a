// Stand-in for the AndBase library: AbImageLoader, loading an image from a URL or file into an ImageView on a background thread (empty, loading and error images, scaled down to a maximum size); written for this project from its callers.
package com.ab.image;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

public class AbImageLoader {

	private static final ExecutorService LOADERS = Executors.newFixedThreadPool(3, new ThreadFactory() {
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "AbImageLoader");
			t.setDaemon(true);
			return t;
		}
	});

	private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(40);

	/** The address each view waits for (main thread only). */
	private static final Map<ImageView, String> WAITING = new WeakHashMap<ImageView, String>();

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private int maxWidth;
	private int maxHeight;
	private int loadingImage;
	private int errorImage;
	private int emptyImage;

	public AbImageLoader(Context context) {
	}

	public void setMaxWidth(int maxWidth) {
		this.maxWidth = maxWidth;
	}

	public void setMaxHeight(int maxHeight) {
		this.maxHeight = maxHeight;
	}

	public void setLoadingImage(int resId) {
		this.loadingImage = resId;
	}

	public void setErrorImage(int resId) {
		this.errorImage = resId;
	}

	public void setEmptyImage(int resId) {
		this.emptyImage = resId;
	}

	public void display(final ImageView imageView, final String url) {
		if (url == null || url.trim().length() == 0) {
			WAITING.remove(imageView);
			show(imageView, emptyImage);
			return;
		}
		final String key = url + "#" + maxWidth + "x" + maxHeight;
		Bitmap cached = CACHE.get(key);
		if (cached != null) {
			WAITING.remove(imageView);
			imageView.setImageBitmap(cached);
			return;
		}
		WAITING.put(imageView, url);
		show(imageView, loadingImage);
		LOADERS.execute(new Runnable() {
			public void run() {
				final Bitmap bitmap = load(url, maxWidth, maxHeight);
				mainHandler.post(new Runnable() {
					public void run() {
						if (!url.equals(WAITING.get(imageView))) {
							return;
						}
						WAITING.remove(imageView);
						if (bitmap != null) {
							CACHE.put(key, bitmap);
							imageView.setImageBitmap(bitmap);
						} else {
							show(imageView, errorImage);
						}
					}
				});
			}
		});
	}

	private static void show(ImageView imageView, int resId) {
		if (resId != 0) {
			imageView.setImageResource(resId);
		}
	}

	/** Reads the image (http(s) addresses over the network, anything else as a file path), scaled down by powers of two to fit the maximum size. */
	static Bitmap load(String url, int maxWidth, int maxHeight) {
		try {
			byte[] data;
			if (url.startsWith("http://") || url.startsWith("https://")) {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(15000);
				conn.setReadTimeout(15000);
				try {
					if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
						return null;
					}
					data = readAll(conn.getInputStream());
				} finally {
					conn.disconnect();
				}
			} else {
				data = readAll(new FileInputStream(url.startsWith("file://") ? url.substring(7) : url));
			}
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, opts);
			int sample = 1;
			while ((maxWidth > 0 && opts.outWidth / (sample * 2) >= maxWidth)
					|| (maxHeight > 0 && opts.outHeight / (sample * 2) >= maxHeight)) {
				sample *= 2;
			}
			opts = new BitmapFactory.Options();
			opts.inSampleSize = sample;
			return BitmapFactory.decodeByteArray(data, 0, data.length, opts);
		} catch (Exception e) {
			Log.w("AbImageLoader", "load failed: " + url + " " + e);
			return null;
		}
	}

	private static byte[] readAll(InputStream in) throws java.io.IOException {
		try {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[8192];
			int n;
			while ((n = in.read(b)) != -1) {
				buf.write(b, 0, n);
			}
			return buf.toByteArray();
		} finally {
			in.close();
		}
	}
}
