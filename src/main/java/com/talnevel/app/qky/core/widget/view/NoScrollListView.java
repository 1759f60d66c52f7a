/*
 * Adds the three standard view constructors to MyListView, each passed straight through with no
 * other changes.
 */
package com.talnevel.app.qky.core.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import com.talnevel.app.view.MyListView;

/**
 * 按内容撑开高度、自身不滚动的ListView，用于嵌在ScrollView或列表项中（即 MyListView）
 */
public class NoScrollListView extends MyListView {

	public NoScrollListView(Context context) {
		super(context);
	}

	public NoScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoScrollListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
