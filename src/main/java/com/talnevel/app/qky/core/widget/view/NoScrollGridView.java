/*
 * GridView that measures itself tall enough for all of its rows, so an enclosing scroll container
 * does the scrolling.
 */
package com.talnevel.app.qky.core.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 按内容撑开高度、自身不滚动的GridView，用于嵌在ScrollView或列表项中
 */
public class NoScrollGridView extends GridView {

	public NoScrollGridView(Context context) {
		super(context);
	}

	public NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size that fits beside the two mode bits of a
		// MeasureSpec. AT_MOST with that size leaves the height effectively unbounded, so the grid
		// reports its full content height.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
