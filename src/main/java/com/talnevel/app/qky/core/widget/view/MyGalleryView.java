/*
 * Gallery subclass that adds only the three standard constructors, each passed straight through;
 * the annotation silences warnings for extending the deprecated Gallery.
 */
package com.talnevel.app.qky.core.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * 底部人员信息的横向滑动展示（Gallery）
 */
@SuppressWarnings("deprecation")
public class MyGalleryView extends Gallery {

	public MyGalleryView(Context context) {
		super(context);
	}

	public MyGalleryView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGalleryView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
