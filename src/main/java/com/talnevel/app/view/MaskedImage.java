/*
 * Base ImageView that stretches its drawable over the whole view, then blends a subclass-supplied
 * mask over it with DST_IN inside an offscreen layer. Only the pixels where the mask is opaque
 * remain. The paint is made on the first draw. The mask is built once and rebuilt only when it is
 * null or recycled, so later size changes do not resize it.
 */
package com.talnevel.app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public abstract class MaskedImage extends ImageView {

	public MaskedImage(final Context context) {
		super(context);
	}

	public MaskedImage(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public MaskedImage(final Context context, final AttributeSet attrs,
			final int defStyle) {
		super(context, attrs, defStyle);
	}

	private static final Xfermode xfermode = new PorterDuffXfermode(
			PorterDuff.Mode.DST_IN);
	private Bitmap maskBitmap;
	private Paint maskPaint;

	public abstract Bitmap createMask();

	@Override
	protected void onDraw(final Canvas canvas) {
		final Drawable drawable = getDrawable();
		if (drawable != null) {
			int saveCount = -1;
			try {
				if (maskPaint == null) {
					maskPaint = new Paint();
					maskPaint.setFilterBitmap(false);
					maskPaint.setXfermode(xfermode);
				}
				// The separate layer keeps DST_IN limited to the image, so it does not erase what
				// was drawn behind the view.
				saveCount = canvas.saveLayer(0, 0, getWidth(),
						getHeight(), null, Canvas.ALL_SAVE_FLAG);
				// The drawable is stretched to the view's full bounds, ignoring the scale type and
				// padding.
				drawable.setBounds(0, 0, getWidth(), getHeight());
				drawable.draw(canvas);
				if (maskBitmap == null || maskBitmap.isRecycled()) {
					maskBitmap = createMask();
				}
				canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
				canvas.restoreToCount(saveCount);
			} catch (Exception e) {
				if (saveCount != -1) {
					canvas.restoreToCount(saveCount);
				}
				StringBuilder message = new StringBuilder()
						.append("Attempting to draw with recycled bitmap. View ID = ")
						.append(getId());
				System.out.println("localStringBuilder==" + message);
			}
		}
	}
}
