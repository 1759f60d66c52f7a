/*
 * Draws a line chart, one path per data set through its entries, using the base class's xPos and
 * yPos for positions. The circles, highlight lines and value texts go on top of the path. mPhaseX
 * limits how many entries are drawn, and mPhaseY scales the values. A tap picks the x slot under
 * the finger and then the line whose point there is nearest vertically.
 */
package com.talnevel.app.qky.app.modules.charts.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.talnevel.app.qky.app.modules.charts.data.Entry;
import com.talnevel.app.qky.app.modules.charts.data.LineData;
import com.talnevel.app.qky.app.modules.charts.data.LineDataSet;
import com.talnevel.app.qky.app.modules.charts.utils.Highlight;

import java.util.List;

/**
 * 折线图：每组值一条线，点画在各自 x 标签的格子中间。
 */
public class LineChart extends BarLineChartBase<LineData> {

	public LineChart(Context context) {
		super(context);
	}

	public LineChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LineChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void drawDataSets(Canvas canvas) {
		List<LineDataSet> sets = mData.getDataSets();
		for (int s = 0; s < sets.size(); s++) {
			LineDataSet set = sets.get(s);
			List<Entry> vals = set.getYVals();
			// Entries shown follow the X phase, rounded up: 10 entries at phase 0.35 give
			// ceil(3.5) = 4, and min caps the count at the list size.
			int count = Math.min(vals.size(), (int) Math.ceil(vals.size() * mPhaseX));
			Path path = new Path();
			for (int j = 0; j < count; j++) {
				Entry e = vals.get(j);
				float x = xPos(e.getXIndex());
				// The Y phase scales each value, so during the animation the lines rise from the
				// value-zero level.
				float y = yPos(e.getVal() * mPhaseY);
				if (j == 0) {
					path.moveTo(x, y);
				} else {
					path.lineTo(x, y);
				}
			}
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setStrokeWidth(dp(set.getLineWidth()));
			mPaint.setColor(set.getColor(0));
			canvas.drawPath(path, mPaint);
			mPaint.setStyle(Paint.Style.FILL);
			// A second pass, so the circles cover the line joints.
			for (int j = 0; j < count; j++) {
				Entry e = vals.get(j);
				float x = xPos(e.getXIndex());
				float y = yPos(e.getVal() * mPhaseY);
				mPaint.setColor(set.getCircleColor());
				canvas.drawCircle(x, y, dp(set.getCircleSize()), mPaint);
				if (set.isDrawCircleHoleEnabled()) {
					mPaint.setColor(Color.WHITE);
					canvas.drawCircle(x, y, dp(set.getCircleSize()) / 2f, mPaint);
				}
				if (isHighlighted(e.getXIndex(), s)) {
					mPaint.setStyle(Paint.Style.STROKE);
					mPaint.setStrokeWidth(1f);
					mPaint.setColor(Color.rgb(255, 187, 115));
					// A highlighted point gets a vertical line across the whole viewport at its x.
					canvas.drawLine(x, mViewPort.top, x, mViewPort.bottom, mPaint);
					mPaint.setStyle(Paint.Style.FILL);
				}
				if (set.isDrawValuesEnabled() && drawValuesAllowed()) {
					// The value sits above the circle, by its radius plus 4dp.
					drawValueText(canvas, e.getVal(), x, y - dp(set.getCircleSize()) - dp(4f), set.getValueTextSize());
				}
			}
		}
	}

	@Override
	protected Highlight getHighlightByTouchPoint(float x, float y) {
		if (mData == null || !mViewPort.contains(x, y)) {
			return null;
		}
		// Slot from offset divided by slot width: with slotLeft(0) = 40, width 30 and x = 100,
		// floor(60/30) = 2.
		int xIndex = (int) Math.floor((x - slotLeft(0)) / getSlotWidth());
		// 取这一格上离点击处最近的线
		int best = -1;
		float distance = Float.MAX_VALUE;
		List<LineDataSet> sets = mData.getDataSets();
		for (int s = 0; s < sets.size(); s++) {
			Entry e = sets.get(s).getEntryForXIndex(xIndex);
			// Compares distances on unscaled values, so during an animation they follow the final
			// positions, not the drawn ones.
			if (e != null && Math.abs(yPos(e.getVal()) - y) < distance) {
				distance = Math.abs(yPos(e.getVal()) - y);
				best = s;
			}
		}
		return best < 0 ? null : new Highlight(xIndex, best);
	}

	@Override
	protected void collectLegend(List<Integer> colors, List<String> labels) {
		if (mData == null) {
			return;
		}
		List<LineDataSet> sets = mData.getDataSets();
		for (int s = 0; s < sets.size(); s++) {
			// The legend uses each set's first color, the same one as its line.
			colors.add(sets.get(s).getColor(0));
			labels.add(sets.get(s).getLabel());
		}
	}
}
