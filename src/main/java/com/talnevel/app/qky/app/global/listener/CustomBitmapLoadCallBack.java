/*
 * Image-load callback that puts a loaded bitmap into its ImageView, either at once or with a fade
 * in from transparent, and leaves load failures to the library's default handling.
 */
package com.talnevel.app.qky.app.global.listener;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;

public class CustomBitmapLoadCallBack extends DefaultBitmapLoadCallBack<ImageView> {

	/**
	 * True by default, so the no-argument constructor fades images in; pass false to set bitmaps
	 * directly.
	 */
	private boolean isAnimation = true;
	
	public CustomBitmapLoadCallBack(){
	}
	
	public CustomBitmapLoadCallBack(boolean isAnimation){
		this.isAnimation = isAnimation;
	}
	
	/**
	 * One transparent drawable shared by every instance as the fade's starting layer.
	 */
	private static final ColorDrawable TRANSPARENT_DRAWABLE = new ColorDrawable(android.graphics.Color.TRANSPARENT);

	private void fadeInDisplay(ImageView imageView, Bitmap bitmap) {
		final TransitionDrawable transitionDrawable = new TransitionDrawable(
				new Drawable[] { TRANSPARENT_DRAWABLE, new BitmapDrawable(imageView.getResources(), bitmap) });
		imageView.setImageDrawable(transitionDrawable);
		// Cross-fades over 500 ms from the transparent layer to the bitmap layer.
		transitionDrawable.startTransition(500);
	}

	@Override
	public void onLoadCompleted(ImageView imageView, String url, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
		if(isAnimation){
			fadeInDisplay(imageView, bitmap);
		}else{
			imageView.setImageBitmap(bitmap);
		}
	}
	
    @Override
    public void onLoadFailed(ImageView imageView, String url, Drawable drawable) {
            super.onLoadFailed(imageView, url, drawable);
    }
}
