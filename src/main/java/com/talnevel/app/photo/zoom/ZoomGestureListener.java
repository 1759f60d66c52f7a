/*
 * Callbacks for scale, drag and fling gestures raised by the touch detectors.
 */
package com.talnevel.app.photo.zoom;

public interface ZoomGestureListener {
	void onScale(float scaleFactor, float focusX, float focusY);
	void onDrag(float dx, float dy);
	void onFling(float startX, float startY, float velocityX, float velocityY);
}
