/*
 * ImageView that clips everything it draws to its full bounds with 5 dp rounded corners. Each
 * constructor converts the radius to pixels once, and onDraw rebuilds the clip shape on every draw
 * and lets ImageView draw inside it.
 */
package com.talnevel.app.qky.core.widget.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角ImageView（用于头像）
 */
public class RoundAngleImageView extends ImageView {

	/** 圆角半径（dp） */
	private static final float ROUND_DP = 5;

	private final Path clipPath = new Path();
	private final RectF rect = new RectF();
	private float roundPx;

	public RoundAngleImageView(Context context) {
		super(context);
		init(context);
	}

	public RoundAngleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public RoundAngleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// Converts dp to pixels with the screen density; 5 dp at a density of 2 gives 10 px.
		roundPx = ROUND_DP * context.getResources().getDisplayMetrics().density;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The path is rebuilt on every draw because the view's size can change between draws, and
		// reset clears the previous shape first.
		clipPath.reset();
		rect.set(0, 0, getWidth(), getHeight());
		clipPath.addRoundRect(rect, roundPx, roundPx, Path.Direction.CW);
		// Saving and restoring limits the clip to the image, so anything drawn after this method,
		// such as a subclass border, isn't clipped.
		canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
