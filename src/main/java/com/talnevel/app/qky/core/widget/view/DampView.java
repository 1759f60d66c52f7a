/*
 * ScrollView that stretches a given header image while the user drags down past the top, then sets
 * it back on release. overScrollBy grows the image's layout height and remembers the starting
 * height. onTouchEvent restores that height when the finger lifts or the gesture is cancelled, and
 * mStretched links the two calls.
 */
package com.talnevel.app.qky.core.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ScrollView;

/**
 * 带阻尼的滚动视图：顶部的图片随下拉被拉伸
 */
public class DampView extends ScrollView {

	private ImageView mImageView;

	private int mOriginalHeight;

	private boolean mStretched;

	public DampView(Context context) {
		super(context);
	}

	public DampView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 下拉时拉伸的图片
	 */
	public void setImageView(ImageView imageView) {
		mImageView = imageView;
	}

	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
			int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		// Only a touch drag pulling downward (deltaY negative) while already at the top stretches
		// the image. Flings and ordinary scrolling pass through untouched.
		if (mImageView != null && isTouchEvent && deltaY < 0 && scrollY == 0) {
			if (!mStretched) {
				// Recorded once per gesture from the layout params rather than the measured size,
				// so a wrap_content or match_parent setting comes back as it was.
				mOriginalHeight = mImageView.getLayoutParams().height;
				mStretched = true;
			}
			// Grows by half the over-drag: height 200 with deltaY -30 gives 200 + 15 = 215.
			mImageView.getLayoutParams().height = mImageView.getHeight() - deltaY / 2;
			mImageView.requestLayout();
		}
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX,
				maxOverScrollY, isTouchEvent);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (mStretched && mImageView != null
				&& (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
			// Restoring also clears mStretched, so the next pull records the original height
			// again.
			mImageView.getLayoutParams().height = mOriginalHeight;
			mImageView.requestLayout();
			mStretched = false;
		}
		return super.onTouchEvent(ev);
	}
}
