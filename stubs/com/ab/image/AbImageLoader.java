// Stand-in for the AndBase library: AbImageLoader, loading an image from a URL or file into an ImageView on a background thread (empty, loading and error images, scaled down to a maximum size), through the xUtils stand-in's BitmapUtils; written for this project from its callers.
package com.ab.image;

import android.content.Context;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.core.BitmapSize;

public class AbImageLoader {

	private final Context context;
	private final BitmapUtils bitmapUtils;
	/** BitmapUtils fails an empty address at once: this config makes that show the empty image. */
	private final BitmapDisplayConfig emptyConfig = new BitmapDisplayConfig();
	private int maxWidth;
	private int maxHeight;

	public AbImageLoader(Context context) {
		this.context = context;
		this.bitmapUtils = new BitmapUtils(context);
	}

	public void setMaxWidth(int maxWidth) {
		this.maxWidth = maxWidth;
		bitmapUtils.configDefaultBitmapMaxSize(new BitmapSize(maxWidth, maxHeight));
	}

	public void setMaxHeight(int maxHeight) {
		this.maxHeight = maxHeight;
		bitmapUtils.configDefaultBitmapMaxSize(new BitmapSize(maxWidth, maxHeight));
	}

	public void setLoadingImage(int resId) {
		bitmapUtils.configDefaultLoadingImage(resId);
	}

	public void setErrorImage(int resId) {
		bitmapUtils.configDefaultLoadFailedImage(resId);
	}

	public void setEmptyImage(int resId) {
		emptyConfig.setLoadFailedDrawable(context.getResources().getDrawable(resId));
	}

	public void display(ImageView imageView, String url) {
		if (url == null || url.trim().length() == 0) {
			bitmapUtils.display(imageView, null, emptyConfig);
		} else {
			bitmapUtils.display(imageView, url);
		}
	}
}
