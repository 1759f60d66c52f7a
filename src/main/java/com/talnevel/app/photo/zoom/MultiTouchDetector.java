/*
 * Keeps the parent's one-finger drag and fling logic following a single finger during multi-touch.
 * Each event updates the tracked pointer id: set on down, cleared on up or cancel, and handed to
 * the remaining finger when the tracked one lifts. The tracked id is then turned into an index
 * that getEventX/getEventY read when the parent handles the event.
 */
package com.talnevel.app.photo.zoom;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.MotionEvent;

@TargetApi(5)
class MultiTouchDetector extends SingleTouchDetector {
	/**
	 * -1 means no pointer is tracked.
	 */
	private int pointerId = -1;
	private int pointerIndex = 0;

	public MultiTouchDetector(Context context) {
		super(context);
	}

	float getEventX(MotionEvent event) {
		try {
			// If pointerIndex is invalid, such as -1 from findPointerIndex, getX throws and the
			// primary pointer is read instead.
			return event.getX(pointerIndex);
		} catch (Exception e) {
			return event.getX();
		}
	}

	float getEventY(MotionEvent event) {
		try {
			return event.getY(pointerIndex);
		} catch (Exception e) {
			return event.getY();
		}
	}

	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			pointerId = event.getPointerId(0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			pointerId = -1;
			break;
		case MotionEvent.ACTION_POINTER_UP:
			int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
			int pointerId = event.getPointerId(pointerIndex);
			if (pointerId == this.pointerId) {
				// With two fingers down, lifting index 0 moves tracking to index 1, and otherwise
				// to index 0.
				int newIndex = pointerIndex == 0 ? 1 : 0;
				this.pointerId = event.getPointerId(newIndex);
				// Resetting the last position to the new finger stops the parent's next drag delta
				// from jumping.
				lastX = event.getX(newIndex);
				lastY = event.getY(newIndex);
			}
			break;
		}

		// This must run before the parent call, because the parent reads coordinates at this
		// index.
		pointerIndex = event.findPointerIndex(pointerId != -1 ? pointerId : 0);

		return super.onTouchEvent(event);
	}

}
