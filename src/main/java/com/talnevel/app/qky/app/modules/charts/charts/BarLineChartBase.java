/*
 * Base for axis charts. Each draw pass recomputes the y range from the data and carves the
 * viewport out of mContentRect after measuring the y-label width and x-label height. It then draws
 * the background, grid, limit lines, the subclass data clipped to the viewport, and finally the
 * labels. Horizontal zoom and pan live in mZoomX and mTransX. The slot geometry and yPos/yValue
 * convert between data and pixels for both drawing and touch lookup. Touch events feed a
 * ScaleGestureDetector for pinch zoom and a one-finger drag, which pans when zoomed in and
 * otherwise highlights under the finger.
 */
package com.talnevel.app.qky.app.modules.charts.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.talnevel.app.qky.app.modules.charts.components.LimitLine;
import com.talnevel.app.qky.app.modules.charts.components.XAxis;
import com.talnevel.app.qky.app.modules.charts.components.YAxis;
import com.talnevel.app.qky.app.modules.charts.data.ChartData;
import com.talnevel.app.qky.app.modules.charts.data.DataSet;
import com.talnevel.app.qky.app.modules.charts.data.Entry;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 有坐标轴的图表（柱状图、折线图）：y 轴刻度和网格、x 轴标签、限制线；横向缩放和拖动。
 * 每个 x 标签占一格，值画在格子中间。
 */
public abstract class BarLineChartBase<T extends ChartData<? extends DataSet<? extends Entry>>> extends Chart<T> {

	protected XAxis mXAxis = new XAxis();
	protected YAxis mAxisLeft = new YAxis();
	protected YAxis mAxisRight = new YAxis();
	private boolean mDrawGridBackground = true;
	private int mGridBackColor = Color.rgb(240, 240, 240);
	private boolean mDragEnabled = true;
	private boolean mScaleXEnabled = true;
	private boolean mScaleYEnabled = true;
	private boolean mPinchZoom = false;
	protected int mMaxVisibleCount = 100;
	private boolean mHighlightPerDragEnabled = true;
	/** 横向放大倍数和平移（像素） */
	protected float mZoomX = 1f;
	/**
	 * Kept between the viewport width minus the zoomed width and 0 by clampTranslation. At zoom 1
	 * both bounds are 0, so it is always 0.
	 */
	protected float mTransX = 0f;
	/** 坐标轴之间画值的区域 */
	protected RectF mViewPort = new RectF();
	/**
	 * These values are rewritten by computeYAxis on every drawData, so the initial values only
	 * matter before the first draw.
	 */
	protected float mYMin = 0f;
	protected float mYMax = 1f;
	private float mYStep = 1f;
	/**
	 * Holds the active finger's x between move events, so each move pans by the delta since the
	 * previous one.
	 */
	private float mLastX;
	/**
	 * Kept so the scale listener can pass the triggering event on to the gesture listener.
	 */
	private MotionEvent mLastEvent;
	private ScaleGestureDetector mScaleDetector;

	public BarLineChartBase(Context context) {
		super(context);
		init();
	}

	public BarLineChartBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// Created once per view. Its handler calls back into zoomBy.
		mScaleDetector = new ScaleGestureDetector(getContext(), new ChartScaleHandler(this));
	}

	public XAxis getXAxis() {
		return mXAxis;
	}

	public YAxis getAxisLeft() {
		return mAxisLeft;
	}

	public YAxis getAxisRight() {
		return mAxisRight;
	}

	public void setDrawGridBackground(boolean enabled) {
		mDrawGridBackground = enabled;
	}

	public void setDragEnabled(boolean enabled) {
		mDragEnabled = enabled;
	}

	public void setScaleXEnabled(boolean enabled) {
		mScaleXEnabled = enabled;
	}

	public void setScaleYEnabled(boolean enabled) {
		mScaleYEnabled = enabled;
	}

	public void setPinchZoom(boolean enabled) {
		mPinchZoom = enabled;
	}

	/** 值的个数超过它时不画数值文字 */
	public void setMaxVisibleValueCount(int count) {
		mMaxVisibleCount = count;
	}

	public void setHighlightPerDragEnabled(boolean enabled) {
		mHighlightPerDragEnabled = enabled;
	}

	/** 取消缩放和平移 */
	public void fitScreen() {
		mZoomX = 1f;
		mTransX = 0f;
		invalidate();
	}

	/** 以 (x, y) 为中心在当前倍数上再放大；y 方向不缩放 */
	public void zoom(float scaleX, float scaleY, float x, float y) {
		zoomBy(scaleX, x);
	}

	final void zoomBy(float scale, float pivotX) {
		// Zoom never drops below 1. The pivot's content offset is scaled by the zoom ratio so the
		// point under the pivot stays put. For example, pivot 100, mTransX -50 and zoom 1 to 2
		// give mTransX = 100 - 150 * 2 = -200.
		float zoom = Math.max(1f, mZoomX * scale);
		float pivot = pivotX - mViewPort.left;
		mTransX = pivot - (pivot - mTransX) * zoom / mZoomX;
		mZoomX = zoom;
		clampTranslation();
		invalidate();
	}

	private void clampTranslation() {
		// Example: a 300 px viewport at zoom 2 allows mTransX from -300 to 0, so the zoomed
		// content never leaves a gap at either edge.
		float min = mViewPort.width() - mViewPort.width() * mZoomX;
		mTransX = Math.max(min, Math.min(0f, mTransX));
	}

	final boolean isScaleXEnabled() {
		// Pinch zoom turns x scaling on even when setScaleXEnabled(false) was called.
		return mScaleXEnabled || mPinchZoom;
	}

	final MotionEvent getLastEvent() {
		return mLastEvent;
	}

	@Override
	protected void onChartTouch(MotionEvent event) {
		mLastEvent = event;
		// The detector sees every event first, so isInProgress below reflects an active pinch.
		mScaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastX = event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			// Only one-finger moves are handled here. During a pinch, the scale handler owns the
			// gesture.
			if (event.getPointerCount() == 1 && !mScaleDetector.isInProgress()) {
				float dx = event.getX() - mLastX;
				mLastX = event.getX();
				// A drag pans only when zoomed in. At zoom 1 there is nothing to pan, so the move
				// highlights the value under the finger instead.
				if (mDragEnabled && mZoomX > 1f) {
					// Stops a scrolling parent from taking over the drag while the chart pans.
					getParent().requestDisallowInterceptTouchEvent(true);
					mTransX += dx;
					clampTranslation();
					invalidate();
					if (mGestureListener != null) {
						mGestureListener.onChartTranslate(event, dx, 0f);
					}
				} else if (mHighlightPerDragEnabled && mHighlightEnabled) {
					highlightTouch(getHighlightByTouchPoint(event.getX(), event.getY()));
				}
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// When a finger lifts, another pointer's x becomes the reference so the next move does
			// not jump. Index 0 lifting picks pointer 1, and any other lifting picks pointer 0.
			mLastX = event.getX(event.getActionIndex() == 0 ? 1 : 0);
			break;
		default:
			break;
		}
	}

	/** x 方向的格子数 */
	protected int getXCount() {
		// At least 1, so the slot math never divides by zero when there are no x values.
		return Math.max(1, mData.getXValCount());
	}

	protected float getSlotWidth() {
		// Slot width scales with zoom. A 600 px viewport with 12 labels at zoom 2 gives 100 px
		// slots.
		return mViewPort.width() * mZoomX / getXCount();
	}

	/** 第 xIndex 格左边的位置 */
	protected float slotLeft(int xIndex) {
		return mViewPort.left + mTransX + xIndex * getSlotWidth();
	}

	protected float xPos(int xIndex) {
		return slotLeft(xIndex) + getSlotWidth() / 2f;
	}

	protected float yPos(float val) {
		// Linear map from mYMin..mYMax to bottom..top. yValue is its exact inverse and is used by
		// touch lookup.
		return mViewPort.bottom - (val - mYMin) / (mYMax - mYMin) * mViewPort.height();
	}

	protected float yValue(float y) {
		return mYMin + (mViewPort.bottom - y) / mViewPort.height() * (mYMax - mYMin);
	}

	protected boolean drawValuesAllowed() {
		// The limit grows with zoom. For example, 150 entries with a limit of 100 show value text
		// only at zoom above 1.5.
		return mData.getEntryCount() < mMaxVisibleCount * mZoomX;
	}

	private void computeYAxis() {
		float min = mData.getYMin();
		float max = mData.getYMax();
		// Starting at zero widens the range to include 0 on whichever side it is missing.
		if (mAxisLeft.isStartAtZeroEnabled()) {
			min = Math.min(0f, min);
			max = Math.max(0f, max);
		}
		// A flat data set would give a zero range and a log of zero in niceStep. Adding 1 keeps
		// the step finite.
		if (max == min) {
			max = min + 1f;
		}
		float range = max - min;
		// Adds 10% padding at the top always, and at the bottom only when the axis is not anchored
		// to zero.
		max += range * 0.1f;
		if (!mAxisLeft.isStartAtZeroEnabled()) {
			min -= range * 0.1f;
		}
		// Aims for about five intervals, then snaps the bounds outward to step multiples. Example:
		// data 0..87 starting at zero gives max 95.7, a raw step of 19.14, a step of 20 and an
		// axis of 0..100.
		mYStep = niceStep((max - min) / 5f);
		mYMin = (float) (Math.floor(min / mYStep) * mYStep);
		mYMax = (float) (Math.ceil(max / mYStep) * mYStep);
		// Keeps at least one step between the bounds, so yPos never divides by a zero range.
		if (mYMax <= mYMin) {
			mYMax = mYMin + mYStep;
		}
	}

	private static float niceStep(float raw) {
		// Rounds up to 1, 2, 5 or 10 times the power of ten. For 19.14, the power is 10, the
		// fraction 1.914 becomes 2, and the step is 20.
		double exp = Math.pow(10, Math.floor(Math.log10(raw)));
		double f = raw / exp;
		double nice = f <= 1 ? 1 : f <= 2 ? 2 : f <= 5 ? 5 : 10;
		return (float) (nice * exp);
	}

	private String formatAxis(float value) {
		// Steps below 1 need up to two decimals, while whole steps show none. A new DecimalFormat
		// is built on every call.
		return new DecimalFormat(mYStep >= 1f ? "###,###,##0" : "###,###,##0.##").format(value);
	}

	private float maxYLabelWidth() {
		float width = 0f;
		// The half-step slack absorbs float drift, so the label at mYMax is not lost to
		// accumulated error. The grid and axis-label loops use the same bound.
		for (float v = mYMin; v <= mYMax + mYStep / 2f; v += mYStep) {
			width = Math.max(width, mTextPaint.measureText(formatAxis(v)));
		}
		return width;
	}

	@Override
	protected void drawData(Canvas canvas) {
		// The y range must come first, because the tick label width, and so the viewport's left
		// edge, depends on it.
		computeYAxis();
		RectF c = mContentRect;
		float left = c.left + dp(5f);
		float right = c.right - dp(5f);
		float top = c.top + dp(8f);
		float bottom = c.bottom - dp(5f);
		mTextPaint.setTextSize(dp(mAxisLeft.getTextSize()));
		// Measured with the left axis text size and reused for the right axis.
		float yLabelWidth = maxYLabelWidth() + dp(5f);
		if (mAxisLeft.isEnabled()) {
			left += yLabelWidth;
		}
		if (mAxisRight.isEnabled()) {
			right -= yLabelWidth;
		}
		mTextPaint.setTextSize(dp(mXAxis.getTextSize()));
		// Text size plus the configured offset, or zero when the x axis is off.
		float xLabelHeight = mXAxis.isEnabled() ? mTextPaint.getTextSize() + dp(mXAxis.getYOffset()) : 0f;
		if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
			bottom -= xLabelHeight;
		} else {
			top += xLabelHeight;
		}
		// Kept at least 1 px wide and high, so the divisions by viewport height and width never
		// hit zero on a tiny view.
		mViewPort.set(left, top, Math.max(left + 1f, right), Math.max(top + 1f, bottom));
		// Clamped again because the viewport width may have changed since the last pan or zoom.
		clampTranslation();

		if (mDrawGridBackground) {
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setColor(mGridBackColor);
			canvas.drawRect(mViewPort, mPaint);
		}
		drawGrid(canvas);
		// The left axis flag alone decides whether limit lines go behind or over the data.
		if (mAxisLeft.isDrawLimitLinesBehindDataEnabled()) {
			drawLimitLines(canvas);
		}
		canvas.save();
		// The clip trims data at the viewport's sides and bottom but extends up to the content
		// top, so value text above the tallest bar is not cut.
		canvas.clipRect(mViewPort.left, c.top, mViewPort.right, mViewPort.bottom);
		drawDataSets(canvas);
		canvas.restore();
		if (!mAxisLeft.isDrawLimitLinesBehindDataEnabled()) {
			drawLimitLines(canvas);
		}
		drawAxisLabels(canvas);
	}

	/** 画柱或线，y 值按 mPhaseY、个数按 mPhaseX 随动画变化 */
	protected abstract void drawDataSets(Canvas canvas);

	private void drawGrid(Canvas canvas) {
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(1f);
		if (mAxisLeft.isEnabled() && mAxisLeft.isDrawGridLinesEnabled()) {
			mPaint.setColor(mAxisLeft.getGridColor());
			mPaint.setPathEffect(mAxisLeft.getGridDashPathEffect());
			for (float v = mYMin; v <= mYMax + mYStep / 2f; v += mYStep) {
				canvas.drawLine(mViewPort.left, yPos(v), mViewPort.right, yPos(v), mPaint);
			}
			mPaint.setPathEffect(null);
		}
		if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
			mPaint.setColor(mXAxis.getGridColor());
			mPaint.setPathEffect(mXAxis.getGridDashPathEffect());
			// Vertical grid lines sit at slot centers and are skipped once panned out of the
			// viewport.
			for (int i = 0; i < getXCount(); i++) {
				float x = xPos(i);
				if (x >= mViewPort.left && x <= mViewPort.right) {
					canvas.drawLine(x, mViewPort.top, x, mViewPort.bottom, mPaint);
				}
			}
			mPaint.setPathEffect(null);
		}
	}

	private void drawLimitLines(Canvas canvas) {
		List<LimitLine> lines = mAxisLeft.getLimitLines();
		for (int i = 0; i < lines.size(); i++) {
			LimitLine l = lines.get(i);
			// Limits go through the same y mapping without a clip, so a limit outside mYMin..mYMax
			// lands outside the viewport.
			float y = yPos(l.getLimit());
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setColor(l.getLineColor());
			mPaint.setStrokeWidth(dp(l.getLineWidth()));
			mPaint.setPathEffect(l.getDashPathEffect());
			canvas.drawLine(mViewPort.left, y, mViewPort.right, y, mPaint);
			mPaint.setPathEffect(null);
			if (l.getLabel() != null) {
				mTextPaint.setTextSize(dp(l.getTextSize()));
				mTextPaint.setColor(l.getLineColor());
				boolean right = l.getLabelPosition() == LimitLine.LimitLabelPosition.POS_RIGHT;
				mTextPaint.setTextAlign(right ? Paint.Align.RIGHT : Paint.Align.LEFT);
				canvas.drawText(l.getLabel(), right ? mViewPort.right - dp(4f) : mViewPort.left + dp(4f),
						y - dp(4f), mTextPaint);
			}
		}
	}

	private void drawAxisLabels(Canvas canvas) {
		mTextPaint.setTextSize(dp(mAxisLeft.getTextSize()));
		for (float v = mYMin; v <= mYMax + mYStep / 2f; v += mYStep) {
			// A third of the text size moves the baseline down, so each label sits roughly
			// centered on its grid line.
			float y = yPos(v) + mTextPaint.getTextSize() / 3f;
			if (mAxisLeft.isEnabled()) {
				mTextPaint.setColor(mAxisLeft.getTextColor());
				mTextPaint.setTextAlign(Paint.Align.RIGHT);
				canvas.drawText(formatAxis(v), mViewPort.left - dp(5f), y, mTextPaint);
			}
			if (mAxisRight.isEnabled()) {
				mTextPaint.setColor(mAxisRight.getTextColor());
				mTextPaint.setTextAlign(Paint.Align.LEFT);
				canvas.drawText(formatAxis(v), mViewPort.right + dp(5f), y, mTextPaint);
			}
		}
		if (!mXAxis.isEnabled()) {
			return;
		}
		List<String> xVals = mData.getXVals();
		mTextPaint.setTextSize(dp(mXAxis.getTextSize()));
		mTextPaint.setColor(mXAxis.getTextColor());
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		float labelWidth = 0f;
		for (int i = 0; i < xVals.size(); i++) {
			labelWidth = Math.max(labelWidth, mTextPaint.measureText(xVals.get(i) == null ? "" : xVals.get(i)));
		}
		// Spacing is counted in widths of the letter h. Example: a 60 px widest label plus spacing
		// gives 80 px, and with 30 px slots skip is ceil(2.67) = 3, so labels 0, 3, 6 are drawn.
		labelWidth += mXAxis.getSpaceBetweenLabels() * mTextPaint.measureText("h");
		// 标签放不下时隔几个画一个
		int skip = Math.max(1, (int) Math.ceil(labelWidth / getSlotWidth()));
		// y is a baseline. Bottom labels therefore sit the offset plus the text size below the
		// viewport, and top labels sit the offset above it.
		float y = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM
				? mViewPort.bottom + dp(mXAxis.getYOffset()) + mTextPaint.getTextSize()
				: mViewPort.top - dp(mXAxis.getYOffset());
		for (int i = 0; i < xVals.size(); i += skip) {
			float x = xPos(i);
			// The 1 px tolerance keeps labels that fall exactly on an edge despite float rounding.
			if (xVals.get(i) != null && x >= mViewPort.left - 1f && x <= mViewPort.right + 1f) {
				canvas.drawText(xVals.get(i), x, y, mTextPaint);
			}
		}
	}

	/** 在 (x, y) 画数值文字 */
	protected void drawValueText(Canvas canvas, float value, float x, float y, float textSize) {
		mTextPaint.setTextSize(dp(textSize));
		// The color comes from the chart data, while the size comes from the caller's data set.
		mTextPaint.setColor(mData.getValueTextColor());
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(formatValue(value), x, y, mTextPaint);
	}
}

/**
 * Bridges pinch gestures to the chart. Each scale step zooms around the focus x and passes the
 * factor, with 1 for y, to the gesture listener.
 */
class ChartScaleHandler extends ScaleGestureDetector.SimpleOnScaleGestureListener {

	private BarLineChartBase<?> mChart;

	ChartScaleHandler(BarLineChartBase<?> chart) {
		mChart = chart;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		// Returning false leaves the event unconsumed, so the detector keeps measuring the factor
		// from the last accepted span.
		if (!mChart.isScaleXEnabled()) {
			return false;
		}
		mChart.zoomBy(detector.getScaleFactor(), detector.getFocusX());
		if (mChart.getOnChartGestureListener() != null) {
			mChart.getOnChartGestureListener().onChartScale(mChart.getLastEvent(), detector.getScaleFactor(), 1f);
		}
		return true;
	}
}
