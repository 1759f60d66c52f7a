/*
 * A single value paired with the position of its x label. Both are fixed at construction and have
 * no setters.
 */
package com.talnevel.app.qky.app.modules.charts.data;

/**
 * 图表中的一个值：数值和它在 x 轴标签中的位置。
 */
public class Entry {

	private float mVal;
	private int mXIndex;

	public Entry(float val, int xIndex) {
		mVal = val;
		mXIndex = xIndex;
	}

	public float getVal() {
		return mVal;
	}

	public int getXIndex() {
		return mXIndex;
	}
}
