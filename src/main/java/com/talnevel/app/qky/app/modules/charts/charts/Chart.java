/*
 * Base View for charts. It draws the data, a legend and a description, or a no-data message when
 * mData is null. Each onDraw first runs calcContentRect, which shrinks mContentRect to make room
 * for the legend, then calls the subclass's drawData. Touches feed a GestureDetector whose
 * ChartGestureHandler calls performTap on a single tap. performTap asks the subclass for a
 * Highlight, stores it in mIndicesToHighlight and tells the selection listener. animateX and
 * animateY run a ValueAnimator from 0 to 1, and PhaseUpdateListener writes each step into mPhaseX
 * or mPhaseY and redraws.
 */
package com.talnevel.app.qky.app.modules.charts.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.talnevel.app.qky.app.modules.charts.animation.Easing;
import com.talnevel.app.qky.app.modules.charts.animation.Easing.EasingOption;
import com.talnevel.app.qky.app.modules.charts.components.Legend;
import com.talnevel.app.qky.app.modules.charts.data.ChartData;
import com.talnevel.app.qky.app.modules.charts.data.DataSet;
import com.talnevel.app.qky.app.modules.charts.data.Entry;
import com.talnevel.app.qky.app.modules.charts.listener.OnChartGestureListener;
import com.talnevel.app.qky.app.modules.charts.listener.OnChartValueSelectedListener;
import com.talnevel.app.qky.app.modules.charts.utils.Highlight;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 图表的基类：画出给定的数据、图例、说明文字，没有数据时画提示文字；处理点击和动画。
 */
public abstract class Chart<T extends ChartData<? extends DataSet<? extends Entry>>> extends View {

	/**
	 * While null, onDraw shows only the no-data text and onTouchEvent falls back to default View
	 * handling.
	 */
	protected T mData;
	private String mDescription = "Description";
	private String mNoDataText = "No chart data available.";
	private String mNoDataTextDescription;
	protected boolean mHighlightEnabled = true;
	protected boolean mTouchEnabled = true;
	/** 当前选中的值，没有时为 null */
	protected Highlight[] mIndicesToHighlight;
	protected Legend mLegend = new Legend();
	protected OnChartValueSelectedListener mSelectionListener;
	protected OnChartGestureListener mGestureListener;
	protected float mDragDecelerationFrictionCoef = 0.9f;
	/** 动画进度，0 到 1 */
	protected float mPhaseX = 1f;
	protected float mPhaseY = 1f;
	protected Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	protected Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/** 去掉图例后留给图形的区域 */
	protected RectF mContentRect = new RectF();
	private GestureDetector mGestureDetector;
	/**
	 * Fallback used by formatValue, with grouping and at most one decimal: 1234.56 becomes
	 * "1,234.6" and 3 becomes "3".
	 */
	private DecimalFormat mDefaultFormat = new DecimalFormat("###,###,##0.#");

	public Chart(Context context) {
		super(context);
		init();
	}

	public Chart(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public Chart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// Built once per instance; onTouchEvent passes every event to it while touch is enabled
		// and data is set.
		mGestureDetector = new GestureDetector(getContext(), new ChartGestureHandler(this));
	}

	public void setData(T data) {
		mData = data;
		// Old highlight indices may not point at anything in the new data, so the selection is
		// cleared.
		mIndicesToHighlight = null;
		invalidate();
	}

	public T getData() {
		return mData;
	}

	/**
	 * The setters below only store the value; it shows on the next redraw.
	 */
	public void setDescription(String desc) {
		mDescription = desc;
	}

	public void setNoDataText(String text) {
		mNoDataText = text;
	}

	public void setNoDataTextDescription(String text) {
		mNoDataTextDescription = text;
	}

	public void setHighlightEnabled(boolean enabled) {
		mHighlightEnabled = enabled;
	}

	public void setTouchEnabled(boolean enabled) {
		mTouchEnabled = enabled;
	}

	public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
		mSelectionListener = l;
	}

	public void setOnChartGestureListener(OnChartGestureListener l) {
		mGestureListener = l;
	}

	public OnChartGestureListener getOnChartGestureListener() {
		return mGestureListener;
	}

	public Legend getLegend() {
		return mLegend;
	}

	public void setDragDecelerationFrictionCoef(float coef) {
		mDragDecelerationFrictionCoef = coef;
	}

	/** 选中这些值（null 为取消选中） */
	public void highlightValues(Highlight[] highs) {
		// The array is kept as given; isHighlighted skips null elements inside it.
		mIndicesToHighlight = highs;
		invalidate();
	}

	public void animateX(int durationMillis) {
		animateX(durationMillis, EasingOption.Linear);
	}

	public void animateX(int durationMillis, EasingOption option) {
		startAnimation(durationMillis, option, true);
	}

	public void animateY(int durationMillis) {
		animateY(durationMillis, EasingOption.Linear);
	}

	public void animateY(int durationMillis, EasingOption option) {
		startAnimation(durationMillis, option, false);
	}

	/**
	 * Each call makes a new animator that drives only one phase, so the other axis keeps its
	 * current phase.
	 */
	private void startAnimation(int durationMillis, EasingOption option, boolean xAxis) {
		ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(durationMillis);
		animator.setInterpolator(Easing.getEasingFunctionFromOption(option));
		animator.addUpdateListener(new PhaseUpdateListener(this, xAxis));
		animator.start();
	}

	/**
	 * Called on each animator frame by PhaseUpdateListener.
	 */
	final void setPhase(float phase, boolean xAxis) {
		if (xAxis) {
			mPhaseX = phase;
		} else {
			mPhaseY = phase;
		}
		invalidate();
	}

	protected float dp(float value) {
		// Converts dp to pixels: with density 2, dp(9) is 18 px.
		return value * getResources().getDisplayMetrics().density;
	}

	/** 数值显示的文字：有格式器时用它，否则为普通数字 */
	protected String formatValue(float value) {
		// A formatter set on the data takes precedence over mDefaultFormat.
		if (mData != null && mData.getValueFormatter() != null) {
			return mData.getValueFormatter().getFormattedValue(value);
		}
		return mDefaultFormat.format(value);
	}

	protected boolean isHighlighted(int xIndex, int dataSetIndex) {
		if (mIndicesToHighlight == null) {
			return false;
		}
		for (int i = 0; i < mIndicesToHighlight.length; i++) {
			Highlight h = mIndicesToHighlight[i];
			if (h != null && h.getXIndex() == xIndex && h.getDataSetIndex() == dataSetIndex) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// No data: only the no-data text is drawn, with no legend or description.
		if (mData == null) {
			drawNoData(canvas);
			return;
		}
		// Must run before drawData, because subclasses lay out inside mContentRect.
		calcContentRect();
		drawData(canvas);
		drawLegend(canvas);
		if (!TextUtils.isEmpty(mDescription)) {
			mTextPaint.setColor(Color.BLACK);
			mTextPaint.setTextSize(dp(9f));
			mTextPaint.setTextAlign(Paint.Align.RIGHT);
			// Right-aligned 10dp in from the bottom-right corner, and drawn last so it sits over
			// the data and legend.
			canvas.drawText(mDescription, getWidth() - dp(10f), getHeight() - dp(10f), mTextPaint);
		}
	}

	private void drawNoData(Canvas canvas) {
		mTextPaint.setColor(Color.rgb(247, 189, 51));
		mTextPaint.setTextSize(dp(12f));
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		float y = getHeight() / 2f;
		if (!TextUtils.isEmpty(mNoDataText)) {
			canvas.drawText(mNoDataText, getWidth() / 2f, y, mTextPaint);
			// The second line goes 1.5 text heights lower: at density 2 the text is 24 px, so it
			// lands 36 px below.
			y += mTextPaint.getTextSize() * 1.5f;
		}
		if (!TextUtils.isEmpty(mNoDataTextDescription)) {
			canvas.drawText(mNoDataTextDescription, getWidth() / 2f, y, mTextPaint);
		}
	}

	/** 画图形（坐标轴、柱、线或扇区），画在 mContentRect 里 */
	protected abstract void drawData(Canvas canvas);

	/** 图例的颜色和标签 */
	protected abstract void collectLegend(List<Integer> colors, List<String> labels);

	/** 点击位置上的值，没有时为 null */
	protected abstract Highlight getHighlightByTouchPoint(float x, float y);

	private void calcContentRect() {
		// Reset to the full view on every draw, so the legend space is not subtracted twice across
		// redraws.
		mContentRect.set(0f, 0f, getWidth(), getHeight());
		List<Integer> colors = new ArrayList<Integer>();
		List<String> labels = new ArrayList<String>();
		if (!mLegend.isEnabled()) {
			return;
		}
		// The lists are filled only to measure; drawLegend collects them again when it draws.
		collectLegend(colors, labels);
		if (labels.size() == 0) {
			return;
		}
		mTextPaint.setTextSize(dp(mLegend.getTextSize()));
		// Only RIGHT_OF_CHART_CENTER reserves a column on the right; every other position takes a
		// strip at the bottom.
		if (mLegend.getPosition() == Legend.LegendPosition.RIGHT_OF_CHART_CENTER) {
			float width = 0f;
			for (int i = 0; i < labels.size(); i++) {
				width = Math.max(width, mTextPaint.measureText(labels.get(i) == null ? "" : labels.get(i)));
			}
			// Column width is the widest label plus the color square, the square-to-text gap and
			// an x space on each side.
			mContentRect.right -= width + dp(mLegend.getFormSize() + mLegend.getFormToTextSpace() + mLegend.getXEntrySpace() * 2f);
		} else {
			// Strip height is one legend line plus the y offset above and below it.
			mContentRect.bottom -= legendLineHeight() + dp(mLegend.getYOffset()) * 2f;
		}
	}

	/**
	 * Uses whatever text size mTextPaint has, so callers set the legend text size first.
	 */
	private float legendLineHeight() {
		return Math.max(mTextPaint.getTextSize(), dp(mLegend.getFormSize()));
	}

	private void drawLegend(Canvas canvas) {
		if (!mLegend.isEnabled()) {
			return;
		}
		List<Integer> colors = new ArrayList<Integer>();
		List<String> labels = new ArrayList<String>();
		collectLegend(colors, labels);
		int count = labels.size();
		if (count == 0) {
			return;
		}
		mTextPaint.setTextSize(dp(mLegend.getTextSize()));
		mTextPaint.setColor(mLegend.getTextColor());
		mTextPaint.setTextAlign(Paint.Align.LEFT);
		float form = dp(mLegend.getFormSize());
		float formToText = dp(mLegend.getFormToTextSpace());
		float xSpace = dp(mLegend.getXEntrySpace());
		float lineHeight = legendLineHeight();
		float x;
		float y;
		if (mLegend.getPosition() == Legend.LegendPosition.RIGHT_OF_CHART_CENTER) {
			// Height of the stacked entries: 3 entries with 20 px lines and 10 px gaps give
			// 3*20+2*10 = 80 px, centered on the view height.
			float total = count * lineHeight + (count - 1) * dp(mLegend.getYEntrySpace());
			// Starts one x space right of the content area, inside the column calcContentRect
			// reserved.
			x = mContentRect.right + xSpace;
			y = (getHeight() - total) / 2f + dp(mLegend.getYOffset());
			for (int i = 0; i < count; i++) {
				drawLegendEntry(canvas, x, y, form, formToText, lineHeight, colors.get(i), labels.get(i));
				y += lineHeight + dp(mLegend.getYEntrySpace());
			}
		} else {
			// The row width counts each entry's square, gap, label and x space, then drops the
			// trailing space.
			float total = 0f;
			for (int i = 0; i < count; i++) {
				total += form + formToText + mTextPaint.measureText(labels.get(i) == null ? "" : labels.get(i)) + xSpace;
			}
			total -= xSpace;
			// Centered for BELOW_CHART_CENTER, otherwise placed 5dp from the left edge.
			x = mLegend.getPosition() == Legend.LegendPosition.BELOW_CHART_CENTER ? (getWidth() - total) / 2f : dp(5f);
			y = getHeight() - dp(mLegend.getYOffset()) - lineHeight;
			for (int i = 0; i < count; i++) {
				drawLegendEntry(canvas, x, y, form, formToText, lineHeight, colors.get(i), labels.get(i));
				// Advances by the same width that went into total, so the centered row keeps its
				// measured size.
				x += form + formToText + mTextPaint.measureText(labels.get(i) == null ? "" : labels.get(i)) + xSpace;
			}
		}
	}

	private void drawLegendEntry(Canvas canvas, float x, float top, float form, float formToText,
			float lineHeight, int color, String label) {
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(color);
		// Centers the color square vertically within the line.
		float formTop = top + (lineHeight - form) / 2f;
		canvas.drawRect(x, formTop, x + form, formTop + form, mPaint);
		if (label != null) {
			// Sets the baseline so the text's descent ends at the bottom of the line.
			canvas.drawText(label, x + form + formToText, top + lineHeight - mTextPaint.descent(), mTextPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touch disabled or no data: default View handling and no selection.
		if (!mTouchEnabled || mData == null) {
			return super.onTouchEvent(event);
		}
		// Every event goes to both the detector (taps, flings) and onChartTouch (drag, rotate),
		// and returning true keeps the rest of the gesture coming here.
		mGestureDetector.onTouchEvent(event);
		onChartTouch(event);
		return true;
	}

	/** 拖动、缩放、旋转，由各图表自己处理 */
	protected void onChartTouch(MotionEvent event) {
	}

	final void performTap(MotionEvent e) {
		// The gesture listener hears the tap before the selection changes.
		if (mGestureListener != null) {
			mGestureListener.onChartSingleTapped(e);
		}
		highlightTouch(getHighlightByTouchPoint(e.getX(), e.getY()));
	}

	/** 选中点击到的值并告诉监听者 */
	protected void highlightTouch(Highlight h) {
		// With highlighting disabled the selection is cleared, yet the listener below is still
		// told the tapped value.
		mIndicesToHighlight = h != null && mHighlightEnabled ? new Highlight[] { h } : null;
		invalidate();
		if (mSelectionListener != null) {
			// Looks up the entry by data set index, then x index; a missing entry counts as
			// nothing selected.
			Entry e = h == null ? null : mData.getDataSets().get(h.getDataSetIndex()).getEntryForXIndex(h.getXIndex());
			if (e == null) {
				mSelectionListener.onNothingSelected();
			} else {
				mSelectionListener.onValueSelected(e, h.getDataSetIndex(), h);
			}
		}
	}
}

/**
 * Forwards detected gestures to the chart and its gesture listener.
 */
class ChartGestureHandler extends GestureDetector.SimpleOnGestureListener {

	private Chart<?> mChart;

	ChartGestureHandler(Chart<?> chart) {
		mChart = chart;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// The detector also reports the first tap of a double tap here, so a double tap selects a
		// value too.
		mChart.performTap(e);
		return true;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		if (mChart.getOnChartGestureListener() != null) {
			mChart.getOnChartGestureListener().onChartDoubleTapped(e);
		}
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		if (mChart.getOnChartGestureListener() != null) {
			mChart.getOnChartGestureListener().onChartLongPressed(e);
		}
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (mChart.getOnChartGestureListener() != null) {
			mChart.getOnChartGestureListener().onChartFling(e1, e2, velocityX, velocityY);
		}
		return true;
	}
}

/**
 * One instance per animator, bound to the phase it drives.
 */
class PhaseUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	private Chart<?> mChart;
	private boolean mXAxis;

	PhaseUpdateListener(Chart<?> chart, boolean xAxis) {
		mChart = chart;
		mXAxis = xAxis;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// ofFloat yields a boxed Float between 0 and 1.
		mChart.setPhase((Float) animation.getAnimatedValue(), mXAxis);
	}
}
