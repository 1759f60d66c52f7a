/*
 * Turns a tap on a swipeable ViewPager into a click. It records where the finger went down and
 * calls performClick on release if the finger moved less than the touch slop.
 */
package com.talnevel.app.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 图片轮播用的ViewPager：轻点（没有滑动）时触发setOnClickListener设置的点击监听
 */
public class CustomViewPager extends ViewPager {

	private float downX;
	private float downY;

	public CustomViewPager(Context context) {
		super(context);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			// For example, with a slop of 16 px, a 5 px movement counts as a click and a 20 px
			// movement does not.
			int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			if (Math.abs(ev.getX() - downX) < touchSlop
					&& Math.abs(ev.getY() - downY) < touchSlop) {
				performClick();
			}
			break;
		}
		// Every event still goes to ViewPager, so swiping works as usual.
		return super.onTouchEvent(ev);
	}
}
