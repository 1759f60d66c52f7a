/*
 * Draws bars inside the viewport laid out by BarLineChartBase. Each x index owns one slot, the
 * slot width minus its bar space is shared equally among the data sets, and set s takes the s-th
 * share. drawDataSets walks every entry, skips bars wholly outside the viewport, and then paints
 * shadow, bar or stacked segments, highlight and value text in that order with the shared mPaint.
 * Touch lookup inverts the same slot geometry to find the x index, the set and the stack segment.
 * The legend lists one color per set, or one per stack label.
 */
package com.talnevel.app.qky.app.modules.charts.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.talnevel.app.qky.app.modules.charts.data.BarData;
import com.talnevel.app.qky.app.modules.charts.data.BarDataSet;
import com.talnevel.app.qky.app.modules.charts.data.BarEntry;
import com.talnevel.app.qky.app.modules.charts.utils.Highlight;

import java.util.List;

/**
 * 柱状图：每个 x 标签一格，几组值并排，堆叠柱按段上色。
 */
public class BarChart extends BarLineChartBase<BarData> {

	private boolean mDrawValuesForWholeStack = true;
	private boolean mDrawBarShadow = false;
	private boolean mDrawValueAboveBar = true;
	private boolean mDrawHighlightArrow = false;

	public BarChart(Context context) {
		super(context);
	}

	public BarChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BarChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** 堆叠柱只画总数（true）还是每段的数值 */
	public void setDrawValuesForWholeStack(boolean enabled) {
		mDrawValuesForWholeStack = enabled;
	}

	public void setDrawBarShadow(boolean enabled) {
		mDrawBarShadow = enabled;
	}

	public void setDrawValueAboveBar(boolean enabled) {
		mDrawValueAboveBar = enabled;
	}

	public void setDrawHighlightArrow(boolean enabled) {
		mDrawHighlightArrow = enabled;
	}

	/**
	 * Example: a 100 px slot, bar space 0.2 and two sets give a bar width of 40. Set 1 at x index
	 * 3 then starts at slotLeft(3) + 10 + 40.
	 */
	private float barLeft(BarDataSet set, int dataSetIndex, int xIndex) {
		float slot = getSlotWidth();
		float space = slot * set.getBarSpace();
		return slotLeft(xIndex) + space / 2f + dataSetIndex * barWidth(set);
	}

	private float barWidth(BarDataSet set) {
		float slot = getSlotWidth();
		// Float division that takes the space fraction from the given set and the count from all
		// data sets.
		return (slot - slot * set.getBarSpace()) / mData.getDataSetCount();
	}

	@Override
	protected void drawDataSets(Canvas canvas) {
		List<BarDataSet> sets = mData.getDataSets();
		mPaint.setStyle(Paint.Style.FILL);
		for (int s = 0; s < sets.size(); s++) {
			BarDataSet set = sets.get(s);
			float width = barWidth(set);
			for (int j = 0; j < set.getEntryCount(); j++) {
				BarEntry e = set.getYVals().get(j);
				float left = barLeft(set, s, e.getXIndex());
				float right = left + width;
				// Culling is done in pixels. A bar that is only partly inside is still drawn, and
				// the canvas clip set by the base class trims it.
				if (right < mViewPort.left || left > mViewPort.right) {
					continue;
				}
				if (mDrawBarShadow) {
					mPaint.setColor(Color.rgb(215, 215, 215));
					canvas.drawRect(left, mViewPort.top, right, mViewPort.bottom, mPaint);
				}
				float[] vals = e.getVals();
				if (vals == null) {
					mPaint.setColor(set.getColor(j));
					drawBar(canvas, left, right, 0f, e.getVal());
				} else {
					// Segments stack upward from 0. Values {2, 3} paint 0..2 and then 2..5. A
					// negative value draws its segment below the running base.
					float base = 0f;
					for (int k = 0; k < vals.length; k++) {
						mPaint.setColor(set.getColor(k));
						drawBar(canvas, left, right, base, base + vals[k]);
						base += vals[k];
					}
				}
				if (isHighlighted(e.getXIndex(), s)) {
					// The highlight is drawn to e.getVal(), the same top that the whole-stack
					// value label uses.
					drawHighlight(canvas, left, right, e.getVal());
				}
				if (set.isDrawValuesEnabled() && drawValuesAllowed()) {
					drawValues(canvas, set, e, left + width / 2f);
				}
			}
		}
	}

	private void drawBar(Canvas canvas, float left, float right, float from, float to) {
		// Both ends are scaled by mPhaseY, so during the entry animation a bar grows toward its
		// value. min and max keep the rect valid for negative values.
		float y1 = yPos(from * mPhaseY);
		float y2 = yPos(to * mPhaseY);
		canvas.drawRect(left, Math.min(y1, y2), right, Math.max(y1, y2), mPaint);
	}

	private void drawHighlight(Canvas canvas, float left, float right, float val) {
		// Semi-transparent black is painted over the bar from zero to val, so it darkens the bar
		// rather than replacing it.
		mPaint.setColor(Color.argb(120, 0, 0, 0));
		drawBar(canvas, left, right, 0f, val);
		if (mDrawHighlightArrow) {
			float top = yPos(val * mPhaseY);
			float mid = (left + right) / 2f;
			float size = (right - left) / 4f;
			Path arrow = new Path();
			// The arrow tip sits 2 dp above the bar top and points down at the bar. Its half-width
			// is a quarter of the bar width.
			arrow.moveTo(mid, top - dp(2f));
			arrow.lineTo(mid - size, top - dp(2f) - size);
			arrow.lineTo(mid + size, top - dp(2f) - size);
			arrow.close();
			canvas.drawPath(arrow, mPaint);
		}
	}

	private void drawValues(Canvas canvas, BarDataSet set, BarEntry e, float x) {
		float offset = dp(4f);
		float[] vals = e.getVals();
		if (vals == null || mDrawValuesForWholeStack) {
			float top = yPos(e.getVal() * mPhaseY);
			// Above the bar, the baseline moves up by the offset. Inside it, the baseline moves
			// down by the offset plus the text size, because drawText places glyphs above the
			// baseline.
			float y = mDrawValueAboveBar ? top - offset : top + offset + dp(set.getValueTextSize());
			drawValueText(canvas, e.getVal(), x, y, set.getValueTextSize());
		} else {
			float base = 0f;
			for (int k = 0; k < vals.length; k++) {
				// Each segment's label goes at the midpoint of its segment, nudged down by a third
				// of the text size so it sits roughly centered.
				float y = yPos((base + vals[k] / 2f) * mPhaseY) + dp(set.getValueTextSize()) / 3f;
				drawValueText(canvas, vals[k], x, y, set.getValueTextSize());
				base += vals[k];
			}
		}
	}

	@Override
	protected Highlight getHighlightByTouchPoint(float x, float y) {
		if (mData == null || mData.getDataSetCount() == 0 || !mViewPort.contains(x, y)) {
			return null;
		}
		// Inverse of slotLeft. With 100 px slots starting at 50, a touch at x 260 gives floor(2.1)
		// = 2.
		int xIndex = (int) Math.floor((x - slotLeft(0)) / getSlotWidth());
		if (xIndex < 0 || xIndex >= getXCount()) {
			return null;
		}
		BarDataSet first = mData.getDataSets().get(0);
		// The first set's geometry is used to pick the set. The result is clamped, so a touch in
		// the bar space maps to the nearest end set.
		int s = (int) Math.floor((x - barLeft(first, 0, xIndex)) / barWidth(first));
		s = Math.max(0, Math.min(mData.getDataSetCount() - 1, s));
		BarEntry e = mData.getDataSets().get(s).getEntryForXIndex(xIndex);
		if (e == null) {
			return null;
		}
		int stackIndex = -1;
		float[] vals = e.getVals();
		if (vals != null && vals.length > 0) {
			// 点在哪一段上；在柱顶之上时算最上面一段
			float value = yValue(y);
			float base = 0f;
			// Defaults to the top segment, so a touch above the stack selects it. The loop picks
			// the first segment whose running total reaches the touched value. For example, vals
			// {2, 3} and value 4 give segment 1.
			stackIndex = vals.length - 1;
			for (int k = 0; k < vals.length; k++) {
				base += vals[k];
				if (value <= base) {
					stackIndex = k;
					break;
				}
			}
		}
		return new Highlight(xIndex, s, stackIndex);
	}

	@Override
	protected void collectLegend(List<Integer> colors, List<String> labels) {
		if (mData == null) {
			return;
		}
		List<BarDataSet> sets = mData.getDataSets();
		for (int s = 0; s < sets.size(); s++) {
			BarDataSet set = sets.get(s);
			String[] stackLabels = set.getStackLabels();
			// A stacked set with labels adds one legend entry per label, using the segment colors.
			// Any other set adds one entry with its first color and its label.
			if (set.isStacked() && stackLabels != null) {
				for (int k = 0; k < stackLabels.length; k++) {
					colors.add(set.getColor(k));
					labels.add(stackLabels[k]);
				}
			} else {
				colors.add(set.getColor(0));
				labels.add(set.getLabel());
			}
		}
	}
}
