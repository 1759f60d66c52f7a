/*
 * A group of bar values with a spacing fraction and optional labels for stack segments. isStacked
 * tells whether any entry was built from a segment array.
 */
package com.talnevel.app.qky.app.modules.charts.data;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> {

	/** 柱之间的间距，占每格宽度的比例 */
	private float mBarSpace = 0.15f;
	private String[] mStackLabels;

	public BarDataSet(List<BarEntry> yVals, String label) {
		super(yVals, label);
	}

	/** 柱之间的间距百分比 */
	public void setBarSpacePercent(float percent) {
		// Turns a percentage into the stored fraction, so an input of 20 is stored as 0.2.
		mBarSpace = percent / 100f;
	}

	public float getBarSpace() {
		return mBarSpace;
	}

	public void setStackLabels(String[] labels) {
		mStackLabels = labels;
	}

	public String[] getStackLabels() {
		return mStackLabels;
	}

	public boolean isStacked() {
		// Returns true as soon as one entry has segments, so a single stacked entry marks the
		// whole set as stacked. An empty set is not stacked.
		for (int i = 0; i < mYVals.size(); i++) {
			if (mYVals.get(i).getVals() != null) {
				return true;
			}
		}
		return false;
	}
}
