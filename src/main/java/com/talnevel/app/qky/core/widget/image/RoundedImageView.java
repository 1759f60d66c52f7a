/*
 * Rounded-corner image view that can also stroke a square-cornered border around its bounds once a
 * border colour has been set.
 */
package com.talnevel.app.qky.core.widget.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * 圆角头像（即 RoundAngleImageView），可带一圈边框
 */
public class RoundedImageView extends RoundAngleImageView {

	/**
	 * Stays null until setBorderColor is first called; while it is null, onDraw draws no border.
	 */
	private Paint borderPaint;

	public RoundedImageView(Context context) {
		super(context);
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 边框颜色（监控地图上按点色描边） */
	public void setBorderColor(int color) {
		if (borderPaint == null) {
			borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			borderPaint.setStyle(Paint.Style.STROKE);
			// The 3 dp stroke width is fixed when the paint is first made; later calls only change
			// the colour.
			borderPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
		}
		borderPaint.setColor(color);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (borderPaint != null) {
			// The rectangle is inset by half the stroke so the whole line falls inside the view; a
			// 6 px stroke runs from 3 px to width minus 3 px.
			float half = borderPaint.getStrokeWidth() / 2;
			canvas.drawRect(half, half, getWidth() - half, getHeight() - half, borderPaint);
		}
	}
}
