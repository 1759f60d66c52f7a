/*
 * A bar value that keeps the segment array of a stacked bar and stores the sum of the segments as
 * its value.
 */
package com.talnevel.app.qky.app.modules.charts.data;

/**
 * 柱状图的一个值；传入数组时为堆叠柱，值为各段之和。
 */
public class BarEntry extends Entry {

	private float[] mVals;

	public BarEntry(float val, int xIndex) {
		super(val, xIndex);
	}

	public BarEntry(float[] vals, int xIndex) {
		super(sum(vals), xIndex);
		mVals = vals;
	}

	/** 堆叠柱的各段，普通柱为 null */
	public float[] getVals() {
		return mVals;
	}

	private static float sum(float[] vals) {
		float sum = 0f;
		// A null array sums to 0, so BarEntry(null, x) has value 0 and getVals returns null.
		// Segments {2, 3.5} give a value of 5.5.
		if (vals != null) {
			for (int i = 0; i < vals.length; i++) {
				sum += vals[i];
			}
		}
		return sum;
	}
}
