/*
 * Identifies a selected value by x position and data set index. The stack segment index stays -1
 * unless the three-argument constructor sets it.
 */
package com.talnevel.app.qky.app.modules.charts.utils;

/**
 * 选中的值：x 位置、所在的组，堆叠柱时还有段的序号（否则为 -1）。
 */
public class Highlight {

	private int mXIndex;
	private int mDataSetIndex;
	private int mStackIndex = -1;

	public Highlight(int xIndex, int dataSetIndex) {
		mXIndex = xIndex;
		mDataSetIndex = dataSetIndex;
	}

	public Highlight(int xIndex, int dataSetIndex, int stackIndex) {
		// Chains to the two-argument constructor, so the stack index is the only thing this
		// version adds.
		this(xIndex, dataSetIndex);
		mStackIndex = stackIndex;
	}

	public int getXIndex() {
		return mXIndex;
	}

	public int getDataSetIndex() {
		return mDataSetIndex;
	}

	public int getStackIndex() {
		return mStackIndex;
	}
}
