// Stand-in for the xUtils library: DefaultBitmapLoadCallBack, told by BitmapUtils when an image is loaded or failed; by default it shows the image, or the failed image; written for this project from its callers.
package com.lidroid.xutils.bitmap.callback;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

public class DefaultBitmapLoadCallBack<T extends View> {

	public void onLoadCompleted(T container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
		setDrawable(container, new BitmapDrawable(container.getResources(), bitmap));
	}

	public void onLoadFailed(T container, String uri, Drawable drawable) {
		setDrawable(container, drawable);
	}

	/** An ImageView gets the image, any other view its background; null changes nothing. */
	public void setDrawable(T container, Drawable drawable) {
		if (drawable == null) {
			return;
		}
		if (container instanceof ImageView) {
			((ImageView) container).setImageDrawable(drawable);
		} else {
			container.setBackground(drawable);
		}
	}
}
