/*
 * Turns single taps on an image view into callbacks. The constructor makes this object the view's
 * touch listener and passes every event to a gesture detector, which calls tap once a single tap
 * is confirmed. tap maps the drawable's bounds through the image matrix. A hit reports the point
 * as fractions of the picture; otherwise the view-tap listener gets raw coordinates.
 */
package com.talnevel.app.qky.app.modules.im.widget.photoview;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * 图片的点按：点在图片上告诉 OnPhotoTapListener（位置为图片宽高的比例），点在图片外告诉 OnViewTapListener
 */
public class PhotoViewAttacher implements View.OnTouchListener {

	public interface OnPhotoTapListener {
		void onPhotoTap(View view, float x, float y);
	}

	public interface OnViewTapListener {
		void onViewTap(View view, float x, float y);
	}

	private final ImageView mImageView;
	private final GestureDetector mGestureDetector;
	private OnPhotoTapListener mPhotoTapListener;
	private OnViewTapListener mViewTapListener;

	public PhotoViewAttacher(ImageView imageView) {
		mImageView = imageView;
		mGestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Returning true from onDown keeps the detector receiving the gesture, without
				// which no single tap is confirmed.
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				return tap(e.getX(), e.getY());
			}
		});
		imageView.setOnTouchListener(this);
	}

	public void setOnPhotoTapListener(OnPhotoTapListener listener) {
		mPhotoTapListener = listener;
	}

	public void setOnViewTapListener(OnViewTapListener listener) {
		mViewTapListener = listener;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return mGestureDetector.onTouchEvent(event);
	}

	boolean tap(float x, float y) {
		Drawable drawable = mImageView.getDrawable();
		if (mPhotoTapListener != null && drawable != null) {
			RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			mImageView.getImageMatrix().mapRect(rect);
			if (rect.contains(x, y)) {
				// Example: a picture mapped to left 100 and width 400, tapped at x 300, reports
				// (300 - 100) / 400 = 0.5.
				mPhotoTapListener.onPhotoTap(mImageView, (x - rect.left) / rect.width(), (y - rect.top) / rect.height());
				return true;
			}
		}
		if (mViewTapListener != null) {
			mViewTapListener.onViewTap(mImageView, x, y);
			return true;
		}
		return false;
	}
}
