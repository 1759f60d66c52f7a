/*
 * The single data set of a pie. It adds the gap between slices, 0 degrees by default, and how far
 * a selected slice moves out, 18 by default.
 */
package com.talnevel.app.qky.app.modules.charts.data;

import java.util.List;

public class PieDataSet extends DataSet<Entry> {

	/** 扇区之间的间隔（度） */
	private float mSliceSpace = 0f;
	/** 选中扇区向外突出的距离（dp） */
	private float mShift = 18f;

	public PieDataSet(List<Entry> yVals, String label) {
		super(yVals, label);
	}

	public void setSliceSpace(float degrees) {
		mSliceSpace = degrees;
	}

	public float getSliceSpace() {
		return mSliceSpace;
	}

	public void setSelectionShift(float shift) {
		mShift = shift;
	}

	public float getSelectionShift() {
		return mShift;
	}
}
