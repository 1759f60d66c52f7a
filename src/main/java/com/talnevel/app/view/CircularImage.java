/*
 * Gives MaskedImage an opaque oval that fills the view's bounds, so the image shows as a circle in
 * a square view and as an ellipse otherwise.
 */
package com.talnevel.app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

public class CircularImage extends MaskedImage {
	public CircularImage(Context ctx) {
		super(ctx);
	}

	public CircularImage(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
	}

	public CircularImage(Context ctx, AttributeSet attrs, int defStyle) {
		super(ctx, attrs, defStyle);
	}

	@Override
	public Bitmap createMask() {
		// The mask is sized from the current view size, so a view that has not been laid out gives
		// 0 and createBitmap throws. MaskedImage's catch absorbs that.
		final Bitmap mask = Bitmap.createBitmap(getWidth(), getHeight(),
				Bitmap.Config.ARGB_8888);
		final Canvas canvas = new Canvas(mask);
		final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// Only the alpha counts under DST_IN: the opaque oval keeps the image and the transparent
		// area around it clears the image.
		paint.setColor(0xff000000);
		float lineWidth = getWidth();
		float lineHeight = getHeight();
		canvas.drawOval(new RectF(0, 0, lineWidth, lineHeight), paint);
		return mask;
	}
}
