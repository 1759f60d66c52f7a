package com.talnevel.app.qky.core.widget.image;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆角头像（即 RoundAngleImageView）
 */
public class RoundedImageView extends RoundAngleImageView {

	public RoundedImageView(Context context) {
		super(context);
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
