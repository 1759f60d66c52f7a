/*
 * Lets the user drag and pinch-zoom a loaded bitmap by switching the view to matrix scaling on the
 * first touch and driving it with its own Matrix. showMiddle records the bitmap's size and centres
 * the bitmap, and that size later sets the zoom-out limit in onTouchEvent. Each gesture copies
 * currentMatrix into startMatrix when a finger goes down. Each move then rebuilds currentMatrix
 * from that copy plus the total translation or scale since the gesture began, so per-move errors
 * never add up. Until setImageBitmap has been called, touch events are consumed but change
 * nothing.
 */
package com.talnevel.app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class BabyGrowImageView extends ImageView {
	/**
	 * Image matrix captured when the scale type is switched to MATRIX; zoom-out restores it when
	 * rentLength is 0.
	 */
	private Matrix savedMatrix;
	private boolean imageLoaded;
	/**
	 * Defaults to 260, the same side length CutPhotoView uses for its square. For bitmaps wider
	 * than this, zooming out stops once both scaled sides fall below it.
	 */
	private int rentLength;
	private int bitmapWidth;
	private int bitmapHeight;
	private final String tag = "babygrow";

	Matrix currentMatrix;
	Matrix startMatrix;
	/**
	 * 0 means idle, 1 means a one-finger drag, and 2 means a two-finger pinch.
	 */
	int touchMode;
	private ImageRectBase matrixHelper;
	/**
	 * Drawable bounds, set by showMiddle and again when a finger lifts. While this is null,
	 * isInsideBitmap returns false, so no drag can start.
	 */
	Rect bitmapRect;
	View anchorView;
	// 开始的两点间距离
	float startDistance;
	// 开始的触点
	PointF startPoint;
	PointF midPoint;

	public BabyGrowImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		rentLength = 260;
		currentMatrix = new Matrix();
		startMatrix = new Matrix();
		startPoint = new PointF();
		midPoint = new PointF();
		touchMode = 0;
		startDistance = (float) 1.0;
	}

	public BabyGrowImageView(Context context) {
		super(context);
		rentLength = 260;
		currentMatrix = new Matrix();
		startMatrix = new Matrix();
		startPoint = new PointF();
		midPoint = new PointF();
		touchMode = 0;
		startDistance = (float) 1.0;
	}

	/**
	 * Distance between pointers 0 and 1, so the event must carry two pointers. That holds for
	 * POINTER_DOWN and for moves in pinch mode.
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	/**
	 * Builds the helper with this view on the first call and asks it to recompute on every later
	 * call.
	 */
	private void refreshHelper() {
		if (matrixHelper == null) {
			matrixHelper = new ImageRectCalculator(this);
		} else
			matrixHelper.computeRect();
		int mbw = matrixHelper.width;
	}

	/**
	 * 计算两个触点的中点
	 * 
	 * @param point
	 *            PointF对象
	 * @param event
	 *            事件对象
	 */
	private void computeMidPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	/**
	 * Maps the drawable bounds through the matrix using only the X scale and the translation, so
	 * it assumes uniform scale and no rotation. Example: with scale 2, translation (10,20) and
	 * bounds of 100x50, a hit needs x in [10,210) and y in [20,120).
	 */
	private boolean isInsideBitmap(float x, float y) {
		boolean result = false;
		if (bitmapRect != null) {
			float[] values = new float[9];
			currentMatrix.getValues(values);
			float matrixX = values[2];
			float matrixY = values[5];
			float right = values[0] * bitmapRect.width() + matrixX;
			float bottom = values[0] * bitmapRect.height() + matrixY;
			// These nested checks reject a box whose mapped width or height is not positive.
			if (matrixX < right) {
				if (matrixY < bottom) {
					if (x >= matrixX && x < right && y >= matrixY && y < bottom) {
						result = true;
					}
				}
			}
		}
		return result;
	}

	public Rect getBitmapRect() {
		return bitmapRect;
	}

	public float[] getMatrixValues() {
		float[] values = new float[9];
		currentMatrix.getValues(values);
		return values;
	}

	public int getRentLength() {
		return rentLength;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (imageLoaded) {
			// Copies the matrix that the previous scale type produced, so switching to MATRIX does
			// not make the image jump.
			if (this.getScaleType() != ScaleType.MATRIX) {
				savedMatrix = new Matrix(this.getImageMatrix());
				currentMatrix.set(savedMatrix);
				this.setImageMatrix(currentMatrix);

				this.setScaleType(ScaleType.MATRIX);
			}

			// The mask strips the pointer-index bits, so POINTER_DOWN and POINTER_UP match
			// whichever finger caused them.
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				// A drag starts only when the first finger lands on the drawn bitmap; otherwise
				// moves do nothing unless a second finger starts a pinch.
				if (isInsideBitmap(event.getX(), event.getY())) {
					startMatrix.set(currentMatrix);
					startPoint.set(event.getX(), event.getY());
					touchMode = 1;
				}
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				startDistance = spacing(event);
				// Fingers that start within 10 px of each other never enter pinch mode, so
				// startDistance is above 10 whenever it is later divided by.
				if (startDistance > 10f) {
					startMatrix.set(currentMatrix);
					computeMidPoint(midPoint, event);
					touchMode = 2;
				}
				break;
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_UP:
				// Any lifted finger ends the gesture. Moves from a finger still down do nothing
				// until every finger lifts and touches again.
				touchMode = 0;
				if (this != null && getDrawable() != null) {
					bitmapRect = getDrawable().getBounds();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (touchMode == 1) {
					// Starting from the snapshot makes the translation the total offset since
					// ACTION_DOWN, not the offset since the last move.
					currentMatrix.set(startMatrix);
					currentMatrix.postTranslate(event.getX() - startPoint.x,
							event.getY() - startPoint.y);
				} else if (touchMode == 2) {
					float endDistance = spacing(event);
					if (endDistance > 10f) {
						float values[] = new float[9];
						currentMatrix.getValues(values);
						// Ratio of the current finger spread to the starting spread. Example: a
						// spread that grows from 100 px to 150 px gives 1.5.
						float tempScale = endDistance / startDistance;

						if (tempScale > 1) {
							// The limit is tested on the matrix before this move is applied.
							// Example: if the current scale is 2.9, starts at 2 and the ratio is
							// 2, the new scale becomes 4, past 3.
							if (!(values[Matrix.MSCALE_X] >= 3))
								// 缩放比例未达到3倍时继续放大，否则什么也不做
								{
									currentMatrix.set(startMatrix);
									currentMatrix.postScale(tempScale,
											tempScale, midPoint.x, midPoint.y);
								}
						} else if (tempScale == 1) {
							// do nothing
						} else if (tempScale < 1) {

							// Example with rentLength 260 and an 800x600 bitmap: shrinking is
							// allowed while either scaled side is at least 260. It is allowed at
							// scale 0.33, where the width is 264, and blocked at 0.32, where the
							// sides are 256 and 192. A bitmap no wider than rentLength only
							// shrinks while its scale is above 1.
							float scaleValue = values[Matrix.MSCALE_X];
							if (bitmapWidth > rentLength) {
								// Restores the matrix saved at the first touch and returns at
								// once, skipping refreshHelper and the final setImageMatrix.
								if (rentLength == 0) {
									currentMatrix.set(savedMatrix);
									this.setImageMatrix(currentMatrix);
									return true;
								}
								if ((bitmapWidth * scaleValue >= rentLength) || (bitmapHeight * scaleValue >= rentLength)) {
									currentMatrix.set(startMatrix);
									currentMatrix.postScale(tempScale,
											tempScale, midPoint.x, midPoint.y);
								}
							} else {
								if (!(scaleValue <= 1)) {
									currentMatrix.set(startMatrix);
									currentMatrix.postScale(tempScale,
											tempScale, midPoint.x, midPoint.y);
								}

							}
						}
					}
				}
				// Runs after every move in every touch mode, including idle.
				refreshHelper();
				break;
			}
			this.setImageMatrix(currentMatrix);
		}
		return true;
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		// The flag is set only here, so images set through other setImage methods do not enable
		// touch handling.
		imageLoaded = true;
		super.setImageBitmap(bitmap);
	}

	public void setRentLength(int rentLength) {
		this.rentLength = rentLength;
	}

	/**
	 * A drawable must already be set, because its bounds are read below. When the view has not
	 * been laid out yet, it uses the display size with 66 px taken off the height. The bitmap is
	 * centred by translating it by half the size difference. Example: a 720x1000 view and a
	 * 400x300 bitmap give left 160 and top 350. postTranslate adds to the existing matrix, so each
	 * further call shifts the image again.
	 */
	public void showMiddle(View parent, View anchorView, Bitmap moveBitmap,
			Display display) {

		int w = this.getWidth();
		int h = this.getHeight();

		bitmapWidth = moveBitmap.getWidth();
		bitmapHeight = moveBitmap.getHeight();

		this.bitmapRect = this.getDrawable().getBounds();
		this.anchorView = anchorView;

		if (rentLength == 0) {
			return;
		}
		if (w <= 0 || h <= 0) {
			DisplayMetrics dm = new DisplayMetrics();
			display.getMetrics(dm);

			w = dm.widthPixels;
			h = dm.heightPixels - 50 - 16;
		}
		if (w > 0 && h > 0) {
			int left = (w / 2) - (moveBitmap.getWidth() / 2);
			int top = (h / 2) - (moveBitmap.getHeight() / 2);

			currentMatrix.postTranslate(left, top);
			setImageMatrix(currentMatrix);
		}
	}
}
