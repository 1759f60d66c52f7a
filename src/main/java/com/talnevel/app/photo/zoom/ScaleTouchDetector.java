/*
 * Adds pinch scaling to the multi-touch drag handling. Each event first goes to a
 * ScaleGestureDetector whose callbacks go to ScaleListenerAdapter, and then follows the drag path.
 */
package com.talnevel.app.photo.zoom;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

@TargetApi(8)
class ScaleTouchDetector extends MultiTouchDetector{
	private final ScaleGestureDetector scaleDetector;
	private final ScaleGestureDetector.OnScaleGestureListener gestureListener = new ScaleListenerAdapter(this);

	public ScaleTouchDetector(Context context) {
		super(context);
		// The listener field is initialized before this constructor body runs, so it is non-null
		// here.
		scaleDetector = new ScaleGestureDetector(context, gestureListener);
	}

	public boolean isScaling() {
		return scaleDetector.isInProgress();
	}
	
	public boolean onTouchEvent(MotionEvent event) {
		// The scale detector sees each event before the drag logic does.
		scaleDetector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}

}
