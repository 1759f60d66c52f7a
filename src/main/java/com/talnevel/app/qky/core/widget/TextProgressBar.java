/*
 * Horizontal progress bar that paints itself: a pill-shaped track, a border over it, a fill
 * proportional to progress, and the percentage centred on top. onDraw does all the drawing without
 * calling the superclass, reusing one Paint and one RectF for every shape. Max starts at 100, and
 * each colour setter triggers a redraw.
 */
package com.talnevel.app.qky.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 带百分比文字的横向圆角进度条：底色（path）、边框（path border）、进度填充（fill）
 */
public class TextProgressBar extends ProgressBar {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();
	private int fillColor = Color.rgb(0, 153, 204);
	private int pathColor = Color.rgb(230, 230, 230);
	private int pathBorderColor = Color.rgb(230, 230, 230);

	public TextProgressBar(Context context) {
		this(context, null);
	}

	public TextProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.progressBarStyleHorizontal);
	}

	public TextProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setMax(100);
		// 12 times scaledDensity makes the text 12 sp, so it follows the user's font size setting.
		paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
	}

	public void setFillColor(int fillColor) {
		this.fillColor = fillColor;
		invalidate();
	}

	public void setPathColor(int pathColor) {
		this.pathColor = pathColor;
		invalidate();
	}

	public void setPathBorderColor(int pathBorderColor) {
		this.pathBorderColor = pathBorderColor;
		invalidate();
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		float width = getWidth() - getPaddingLeft() - getPaddingRight();
		float height = getHeight() - getPaddingTop() - getPaddingBottom();
		// Using half the height as the corner radius turns both ends into semicircles.
		float radius = height / 2;
		canvas.save();
		canvas.translate(getPaddingLeft(), getPaddingTop());

		// 底色
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(pathColor);
		rect.set(0, 0, width, height);
		canvas.drawRoundRect(rect, radius, radius, paint);
		// 边框
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(pathBorderColor);
		canvas.drawRoundRect(rect, radius, radius, paint);
		// 进度
		int max = getMax() > 0 ? getMax() : 100;
		// A max of 0 or less was replaced by 100 just above, so this never divides by zero.
		// Progress above max is capped; with width 200 and progress 30 of 100 the fill is 60 px.
		float progressWidth = width * Math.min(getProgress(), max) / max;
		if (progressWidth > 0) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(fillColor);
			rect.set(0, 0, progressWidth, height);
			canvas.drawRoundRect(rect, radius, radius, paint);
		}
		// 百分比文字
		String text = getProgress() * 100 / max + "%";
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.rgb(50, 50, 50));
		// The label uses integer division, so progress 1 of 3 reads 33%. Its measured width is
		// used to centre it horizontally.
		float textWidth = paint.measureText(text);
		Paint.FontMetrics fm = paint.getFontMetrics();
		// Subtracting the average of ascent and descent from the bar's middle centres the glyphs
		// vertically.
		canvas.drawText(text, (width - textWidth) / 2, height / 2 - (fm.ascent + fm.descent) / 2, paint);
		canvas.restore();
	}
}
