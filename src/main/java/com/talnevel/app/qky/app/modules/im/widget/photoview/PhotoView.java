package com.talnevel.app.qky.app.modules.im.widget.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows one picture whole, centred in the view.
 */
public class PhotoView extends ImageView {

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_CENTER);
	}

	/** A tap on the picture reaches the listener. */
	public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
		new PhotoViewAttacher(this).setOnPhotoTapListener(listener);
	}
}
