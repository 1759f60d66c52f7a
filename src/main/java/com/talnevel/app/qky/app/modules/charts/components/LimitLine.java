/*
 * Describes one horizontal limit line on the y axis. The value and label are fixed at
 * construction, and width, dash pattern, label side and text size can be changed later. The limit
 * and label have no setters, so changing either needs a new LimitLine.
 */
package com.talnevel.app.qky.app.modules.charts.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

/**
 * y 轴上一条水平的限制线和它的标签。
 */
public class LimitLine {

	public enum LimitLabelPosition {
		POS_LEFT, POS_RIGHT
	}

	private float mLimit;
	private String mLabel;
	private float mLineWidth = 2f;
	/**
	 * There is no setter, so every limit line uses this color.
	 */
	private int mLineColor = Color.rgb(237, 91, 91);
	/**
	 * Stays null until enableDashedLine is called, so anyone reading getDashPathEffect must handle
	 * null.
	 */
	private DashPathEffect mDashPathEffect;
	private LimitLabelPosition mLabelPosition = LimitLabelPosition.POS_RIGHT;
	private float mTextSize = 13f;

	public LimitLine(float limit, String label) {
		mLimit = limit;
		mLabel = label;
	}

	public float getLimit() {
		return mLimit;
	}

	public String getLabel() {
		return mLabel;
	}

	public void setLineWidth(float width) {
		mLineWidth = width;
	}

	public float getLineWidth() {
		return mLineWidth;
	}

	public int getLineColor() {
		return mLineColor;
	}

	public void enableDashedLine(float lineLength, float spaceLength, float phase) {
		// Builds a two-part interval that repeats: a dash of lineLength, then a gap of
		// spaceLength. The phase shifts where the pattern starts. Each call replaces the previous
		// effect.
		mDashPathEffect = new DashPathEffect(new float[] { lineLength, spaceLength }, phase);
	}

	public DashPathEffect getDashPathEffect() {
		return mDashPathEffect;
	}

	public void setLabelPosition(LimitLabelPosition pos) {
		mLabelPosition = pos;
	}

	public LimitLabelPosition getLabelPosition() {
		return mLabelPosition;
	}

	public void setTextSize(float size) {
		mTextSize = size;
	}

	public float getTextSize() {
		return mTextSize;
	}
}
