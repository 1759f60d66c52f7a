/*
 * Downloads one image off the UI thread and caches it in MainActivity's drawableCache under its
 * URL as a SoftReference. It then posts an ImageShowRunnable through the handler to set the image
 * on imageView.
 */
package com.talnevel.app;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.ImageView;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;

/**
 * 在线程池中下载图片, 放入首页的图片缓存, 再回到界面线程显示
 */
class ImageLoadTask implements Runnable {
	final MainActivity activity;
	private final String url;
	private final Handler handler;
	final ImageView imageView;
	Drawable drawable;

	ImageLoadTask(MainActivity activity, String url, Handler handler, ImageView imageView) {
		this.activity = activity;
		this.url = url;
		this.handler = handler;
		this.imageView = imageView;
	}

	@Override
	public void run() {
		try {
			InputStream in = new URL(url).openStream();
			drawable = Drawable.createFromStream(in, "image.png");
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A failed open or decode leaves drawable null, so nothing is cached or posted and the
		// view keeps its current image.
		if (drawable != null) {
			activity.drawableCache.put(url, new SoftReference<Drawable>(drawable));
			handler.post(new ImageShowRunnable(this));
		}
	}
}
