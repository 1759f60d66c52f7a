/*
 * Adds one flag to the axis settings, on by default, asking that the y range begin at zero.
 */
package com.talnevel.app.qky.app.modules.charts.components;

/**
 * y 轴：是否从 0 开始。
 */
public class YAxis extends AxisBase {

	private boolean mStartAtZero = true;

	public void setStartAtZero(boolean enabled) {
		mStartAtZero = enabled;
	}

	public boolean isStartAtZeroEnabled() {
		return mStartAtZero;
	}
}
