package com.talnevel.app.photo.zoom;

import android.view.MotionEvent;

/**
 * Base of the touch detectors: holds the listener that gets their drag, fling and scale callbacks.
 */
abstract class BaseTouchDetector {
	ZoomGestureListener listener;

	public void setOnGestureListener(ZoomGestureListener listener) {
		this.listener = listener;
	}

	public abstract boolean isScaling();

	public abstract boolean onTouchEvent(MotionEvent event);
}
