// Stand-in for the xUtils library: BitmapDisplayConfig, the images shown while loading and on failure, written for this project from its callers.
package com.lidroid.xutils.bitmap;

import android.graphics.drawable.Drawable;

public class BitmapDisplayConfig {

	private Drawable loadingDrawable;
	private Drawable loadFailedDrawable;

	public Drawable getLoadingDrawable() {
		return loadingDrawable;
	}

	public void setLoadingDrawable(Drawable loadingDrawable) {
		this.loadingDrawable = loadingDrawable;
	}

	public Drawable getLoadFailedDrawable() {
		return loadFailedDrawable;
	}

	public void setLoadFailedDrawable(Drawable loadFailedDrawable) {
		this.loadFailedDrawable = loadFailedDrawable;
	}
}
