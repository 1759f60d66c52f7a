package com.talnevel.app.qky.core.widget.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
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

	/** 边框颜色，0 为无边框 */
	private int mBorderColor;

	/** 设置边框颜色 */
	public void setBorderColor(int color) {
		mBorderColor = color;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mBorderColor != 0) {
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(4);
			paint.setColor(mBorderColor);
			canvas.drawRect(2, 2, getWidth() - 2, getHeight() - 2, paint);
		}
	}
}
