/*
 * Adds only the two standard view constructors, so it behaves exactly as MyGridView, from code or
 * layout XML.
 */
package com.talnevel.app.qky.app.modules.im.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.talnevel.app.view.MyGridView;

/**
 * 按内容撑开高度、自身不滚动的GridView，同 MyGridView
 */
public class ExpandGridView extends MyGridView {

	public ExpandGridView(Context context) {
		super(context);
	}

	public ExpandGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
