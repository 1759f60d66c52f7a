/*
 * Adds nothing to ViewPagerFixed but the code-only and layout-inflation constructors, each passed
 * straight through.
 */
package com.talnevel.app.qky.core.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.talnevel.app.photo.zoom.ViewPagerFixed;

/**
 * 吞掉多点触控引起的IllegalArgumentException的ViewPager，同 ViewPagerFixed
 */
public class HackyViewPager extends ViewPagerFixed {

	public HackyViewPager(Context context) {
		super(context);
	}

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
