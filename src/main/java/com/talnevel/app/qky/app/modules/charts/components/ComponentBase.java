/*
 * Holds the display settings that the axes and the legend share: an enabled flag, text color, text
 * size and a y offset. Each is a plain field with a getter and setter, and nothing here checks or
 * clamps the values set.
 */
package com.talnevel.app.qky.app.modules.charts.components;

import android.graphics.Color;

/**
 * 坐标轴和图例共有的设置：是否显示、文字颜色和大小（dp）、偏移（dp）。
 */
public abstract class ComponentBase {

	/**
	 * Starts true, so isEnabled reports enabled until setEnabled(false) is called.
	 */
	protected boolean mEnabled = true;
	protected int mTextColor = Color.BLACK;
	protected float mTextSize = 10f;
	protected float mYOffset = 5f;

	public void setEnabled(boolean enabled) {
		mEnabled = enabled;
	}

	public boolean isEnabled() {
		return mEnabled;
	}

	public void setTextColor(int color) {
		mTextColor = color;
	}

	public int getTextColor() {
		return mTextColor;
	}

	public void setTextSize(float size) {
		mTextSize = size;
	}

	public float getTextSize() {
		return mTextSize;
	}

	public void setYOffset(float offset) {
		mYOffset = offset;
	}

	public float getYOffset() {
		return mYOffset;
	}
}
