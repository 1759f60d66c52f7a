package com.talnevel.app.photo.zoom;

import android.view.ScaleGestureDetector;

/**
 * Hands a pinch to the detector's listener as a scale by the step's factor around its focus.
 */
class ScaleListenerAdapter implements ScaleGestureDetector.OnScaleGestureListener {
	private final ScaleTouchDetector detector;

	ScaleListenerAdapter(ScaleTouchDetector detector) {
		this.detector = detector;
	}

	@Override
	public boolean onScale(ScaleGestureDetector scaleDetector) {
		detector.listener.onScale(scaleDetector.getScaleFactor(), scaleDetector.getFocusX(), scaleDetector.getFocusY());
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector scaleDetector) {
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector scaleDetector) {
	}
}
