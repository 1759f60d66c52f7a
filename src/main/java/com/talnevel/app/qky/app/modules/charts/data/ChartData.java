/*
 * Base holder for a chart's x labels and its data sets, typed by the set class so that bar, line
 * and pie data can share it. The entry count and the y min and max are worked out again on each
 * call by scanning every set. setDrawValues and setValueTextSize push their value into each set
 * present at that moment, so sets added later do not get it. The value text color and the
 * formatter are only stored here.
 */
package com.talnevel.app.qky.app.modules.charts.data;

import android.graphics.Color;

import com.talnevel.app.qky.app.modules.charts.utils.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * x 轴标签和若干组值。
 */
public abstract class ChartData<T extends DataSet<? extends Entry>> {

	protected List<String> mXVals;
	protected List<T> mDataSets;
	private int mValueTextColor = Color.BLACK;
	private ValueFormatter mValueFormatter;

	public ChartData(List<String> xVals, List<T> dataSets) {
		// Null lists become empty lists, so the getters never return null and the loops below
		// simply run zero times. A non-null list is kept as given, so later changes to it show
		// through here.
		mXVals = xVals == null ? new ArrayList<String>() : xVals;
		mDataSets = dataSets == null ? new ArrayList<T>() : dataSets;
	}

	public List<String> getXVals() {
		return mXVals;
	}

	public int getXValCount() {
		return mXVals.size();
	}

	public List<T> getDataSets() {
		return mDataSets;
	}

	public int getDataSetCount() {
		return mDataSets.size();
	}

	public int getEntryCount() {
		int count = 0;
		for (int i = 0; i < mDataSets.size(); i++) {
			count += mDataSets.get(i).getEntryCount();
		}
		return count;
	}

	public float getYMin() {
		float min = Float.MAX_VALUE;
		for (int i = 0; i < mDataSets.size(); i++) {
			List<? extends Entry> vals = mDataSets.get(i).getYVals();
			for (int j = 0; j < vals.size(); j++) {
				min = Math.min(min, vals.get(j).getVal());
			}
		}
		// With no entries at all, min is still Float.MAX_VALUE and 0 is returned instead. For
		// example, values 3, -2 and 7 give -2.
		return min == Float.MAX_VALUE ? 0f : min;
	}

	public float getYMax() {
		// Starts at -Float.MAX_VALUE rather than Float.MIN_VALUE, because MIN_VALUE is the
		// smallest positive float and would hide results that are all negative. Empty data gives
		// 0.
		float max = -Float.MAX_VALUE;
		for (int i = 0; i < mDataSets.size(); i++) {
			List<? extends Entry> vals = mDataSets.get(i).getYVals();
			for (int j = 0; j < vals.size(); j++) {
				max = Math.max(max, vals.get(j).getVal());
			}
		}
		return max == -Float.MAX_VALUE ? 0f : max;
	}

	public void setDrawValues(boolean enabled) {
		for (int i = 0; i < mDataSets.size(); i++) {
			mDataSets.get(i).setDrawValues(enabled);
		}
	}

	public void setValueTextSize(float size) {
		for (int i = 0; i < mDataSets.size(); i++) {
			mDataSets.get(i).setValueTextSize(size);
		}
	}

	public void setValueTextColor(int color) {
		mValueTextColor = color;
	}

	public int getValueTextColor() {
		return mValueTextColor;
	}

	public void setValueFormatter(ValueFormatter formatter) {
		mValueFormatter = formatter;
	}

	public ValueFormatter getValueFormatter() {
		return mValueFormatter;
	}
}
