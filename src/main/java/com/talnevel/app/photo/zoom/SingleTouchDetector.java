/*
 * Turns a one-finger touch stream into onDrag and onFling calls on the inherited listener. Down
 * starts a VelocityTracker and records the start point. Each move reports its delta once the
 * finger has moved past the touch slop. Up measures velocity and flings if it is fast enough, and
 * both up and cancel recycle the tracker. Subclasses override getEventX/getEventY to choose the
 * pointer.
 */
package com.talnevel.app.photo.zoom;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

class SingleTouchDetector extends BaseTouchDetector {
	/**
	 * Both thresholds are in pixels, scaled by the device's ViewConfiguration.
	 */
	final float minFlingVelocity, touchSlop;
	private VelocityTracker velocityTracker;
	float lastX, lastY;
	private boolean dragging;

	public SingleTouchDetector(Context context) {
		ViewConfiguration vc = ViewConfiguration.get(context);
		minFlingVelocity = vc.getScaledMinimumFlingVelocity();
		touchSlop = vc.getScaledTouchSlop();
	}

	float getEventX(MotionEvent event) {
		return event.getX();
	}

	float getEventY(MotionEvent event) {
		return event.getY();
	}

	public boolean isScaling() {
		return false;
	}

	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			velocityTracker = VelocityTracker.obtain();
			velocityTracker.addMovement(event);
			lastX = getEventX(event);
			lastY = getEventY(event);
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE: {
			float x = getEventX(event);
			float y = getEventY(event);
			float dx = x - lastX;
			float dy = y - lastY;

			if (!dragging) {
				// Once set, dragging stays true until the next down. For example, with slop 8, dx
				// 6 and dy 6 give about 8.49, so dragging starts.
				dragging = (float) Math.sqrt(dx * dx + dy * dy) >= touchSlop;
			}

			if (dragging) {
				listener.onDrag(dx, dy);
				// lastX/lastY only move while dragging, so before the slop is passed the distance
				// is measured from the down point.
				lastX = x;
				lastY = y;

				if (velocityTracker != null) {
					velocityTracker.addMovement(event);
				}
			}
			break;
		}
		case MotionEvent.ACTION_CANCEL:
			if (velocityTracker != null) {
				velocityTracker.recycle();
				velocityTracker = null;
			}
			break;

		case MotionEvent.ACTION_UP:
			if (dragging && velocityTracker != null) {
				lastX = getEventX(event);
				lastY = getEventY(event);

				velocityTracker.addMovement(event);
				// A unit of 1000 gives velocities in pixels per second.
				velocityTracker.computeCurrentVelocity(1000);
				float vX = velocityTracker.getXVelocity();
				float vY = velocityTracker.getYVelocity();

				// A fling needs only one axis to reach the minimum.
				if ((Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity)) {
					// Velocities are passed to the listener negated.
					listener.onFling(lastX, lastY, -vX, -vY);
				}
			}

			if (velocityTracker != null) {
				velocityTracker.recycle();
				velocityTracker = null;
			}
			break;
		}

		// Every event is reported as consumed.
		return true;
	}

}
