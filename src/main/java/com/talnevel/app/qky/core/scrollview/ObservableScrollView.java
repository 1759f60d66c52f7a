/*
 * A ScrollView that reports each scroll offset, whether it is the first change since a finger went
 * down, and whether a finger is still down; on lift or cancel it reports the last scroll
 * direction. The down is caught in onInterceptTouchEvent, which a ViewGroup runs before its
 * children get the event. That catch resets the flags and the direction, which onScrollChanged and
 * onTouchEvent then update. No state is tracked while no callbacks are set.
 */
package com.talnevel.app.qky.core.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 把滚动位置和手指的按下、抬起告诉 ScrollViewCallbacks 的 ScrollView
 */
public class ObservableScrollView extends ScrollView {

	private ScrollViewCallbacks mCallbacks;
	private int mPrevScrollY;
	private boolean mFirstScroll;
	private boolean mDragging;
	private ScrollState mScrollState = ScrollState.STOP;

	public ObservableScrollView(Context context) {
		super(context);
	}

	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollViewCallbacks(ScrollViewCallbacks listener) {
		mCallbacks = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (mCallbacks != null) {
			// The callback sees the flags before firstScroll is cleared, so only the first change
			// after a down reports true.
			mCallbacks.onScrollChanged(t, mFirstScroll, mDragging);
			mFirstScroll = false;
			// An equal offset keeps the previous direction; UP means the offset grew.
			if (t > mPrevScrollY) {
				mScrollState = ScrollState.UP;
			} else if (t < mPrevScrollY) {
				mScrollState = ScrollState.DOWN;
			}
			mPrevScrollY = t;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mCallbacks != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mFirstScroll = mDragging = true;
			mScrollState = ScrollState.STOP;
			mCallbacks.onDownMotionEvent();
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mCallbacks != null) {
			int action = ev.getActionMasked();
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				mDragging = false;
				mFirstScroll = false;
				mCallbacks.onUpOrCancelMotionEvent(mScrollState);
			}
		}
		return super.onTouchEvent(ev);
	}
}
