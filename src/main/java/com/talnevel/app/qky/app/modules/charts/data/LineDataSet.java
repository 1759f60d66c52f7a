/*
 * Adds the drawing settings of one line group to the data set base: circle color and size, line
 * width, whether the circles have a hole, and a fill color with its alpha.
 */
package com.talnevel.app.qky.app.modules.charts.data;

import android.graphics.Color;

import java.util.List;

public class LineDataSet extends DataSet<Entry> {

	/**
	 * Defaults to the same color that DataSet puts first in its color list, and so does
	 * mFillColor.
	 */
	private int mCircleColor = Color.rgb(140, 234, 255);
	private float mCircleSize = 8f;
	private float mLineWidth = 2.5f;
	/**
	 * On by default.
	 */
	private boolean mDrawCircleHole = true;
	/**
	 * Alpha on the 0 to 255 scale. The default of 85 is about one third opaque (85 / 255).
	 */
	private int mFillAlpha = 85;
	private int mFillColor = Color.rgb(140, 234, 255);

	public LineDataSet(List<Entry> yVals, String label) {
		super(yVals, label);
	}

	public void setCircleColor(int color) {
		mCircleColor = color;
	}

	public int getCircleColor() {
		return mCircleColor;
	}

	public void setCircleSize(float size) {
		mCircleSize = size;
	}

	public float getCircleSize() {
		return mCircleSize;
	}

	public void setLineWidth(float width) {
		mLineWidth = width;
	}

	public float getLineWidth() {
		return mLineWidth;
	}

	public void setDrawCircleHole(boolean enabled) {
		mDrawCircleHole = enabled;
	}

	public boolean isDrawCircleHoleEnabled() {
		return mDrawCircleHole;
	}

	public void setFillAlpha(int alpha) {
		mFillAlpha = alpha;
	}

	public void setFillColor(int color) {
		mFillColor = color;
	}
}
