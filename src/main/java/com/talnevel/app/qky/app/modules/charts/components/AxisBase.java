/*
 * Stores an axis's settings for grid lines and limit lines. Drawing code reads them through the
 * getters.
 */
package com.talnevel.app.qky.app.modules.charts.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import java.util.ArrayList;
import java.util.List;

/**
 * 坐标轴：网格线和限制线。
 */
public abstract class AxisBase extends ComponentBase {

	protected boolean mDrawGridLines = true;
	protected int mGridColor = Color.rgb(220, 220, 220);
	/**
	 * Null until enableGridDashedLine is called.
	 */
	protected DashPathEffect mGridDashPathEffect;
	protected List<LimitLine> mLimitLines = new ArrayList<LimitLine>();
	protected boolean mDrawLimitLinesBehindData = false;

	public void setDrawGridLines(boolean enabled) {
		mDrawGridLines = enabled;
	}

	public boolean isDrawGridLinesEnabled() {
		return mDrawGridLines;
	}

	public int getGridColor() {
		return mGridColor;
	}

	/** 网格线画成虚线 */
	public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
		// Pattern 10, 5 draws 10 px dashes with 5 px gaps; the phase shifts where the pattern
		// starts.
		mGridDashPathEffect = new DashPathEffect(new float[] { lineLength, spaceLength }, phase);
	}

	public DashPathEffect getGridDashPathEffect() {
		return mGridDashPathEffect;
	}

	public void removeAllLimitLines() {
		mLimitLines.clear();
	}

	public List<LimitLine> getLimitLines() {
		// Returns the live list, so adding to it changes the axis's limit lines.
		return mLimitLines;
	}

	public void setDrawLimitLinesBehindData(boolean enabled) {
		mDrawLimitLinesBehindData = enabled;
	}

	public boolean isDrawLimitLinesBehindDataEnabled() {
		return mDrawLimitLinesBehindData;
	}
}
