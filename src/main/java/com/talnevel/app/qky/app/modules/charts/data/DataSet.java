/*
 * Base for one group of entries with its label, color list and value-text settings. The color list
 * starts with one default color. getColor cycles through the list by index, and getEntryForXIndex
 * scans linearly for the first entry at a given x position.
 */
package com.talnevel.app.qky.app.modules.charts.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * 一组值及其标签、颜色和数值文字的设置。
 */
public abstract class DataSet<T extends Entry> {

	protected List<T> mYVals;
	protected String mLabel;
	protected List<Integer> mColors = new ArrayList<Integer>();
	protected boolean mDrawValues = true;
	protected float mValueTextSize = 17f;

	public DataSet(List<T> yVals, String label) {
		// A null list becomes an empty one. A given list is kept as it is.
		mYVals = yVals == null ? new ArrayList<T>() : yVals;
		mLabel = label;
		mColors.add(Color.rgb(140, 234, 255));
	}

	public List<T> getYVals() {
		return mYVals;
	}

	public int getEntryCount() {
		return mYVals.size();
	}

	public String getLabel() {
		return mLabel;
	}

	public void setColor(int color) {
		mColors.clear();
		mColors.add(color);
	}

	/**
	 * Refills the existing list. An empty array leaves the list empty, so getColor falls back to
	 * gray.
	 */
	public void setColors(int[] colors) {
		mColors.clear();
		for (int i = 0; i < colors.length; i++) {
			mColors.add(colors[i]);
		}
	}

	public void setColors(List<Integer> colors) {
		// Unlike the array version, this keeps the caller's list itself, which may be null.
		// getColor returns gray in that case.
		mColors = colors;
	}

	public List<Integer> getColors() {
		return mColors;
	}

	/** 第 index 个颜色，颜色不够时循环使用 */
	public int getColor(int index) {
		if (mColors == null || mColors.size() == 0) {
			return Color.GRAY;
		}
		// Wraps around: with 3 colors, index 4 returns the color at position 1. The index must not
		// be negative, since the remainder would then be negative.
		return mColors.get(index % mColors.size());
	}

	public void setDrawValues(boolean enabled) {
		mDrawValues = enabled;
	}

	public boolean isDrawValuesEnabled() {
		return mDrawValues;
	}

	public void setValueTextSize(float size) {
		mValueTextSize = size;
	}

	public float getValueTextSize() {
		return mValueTextSize;
	}

	/** x 位置为 xIndex 的值，没有时为 null */
	public T getEntryForXIndex(int xIndex) {
		// Returns the first match only, so when several entries share an x index the later ones
		// are never returned here.
		for (int i = 0; i < mYVals.size(); i++) {
			if (mYVals.get(i).getXIndex() == xIndex) {
				return mYVals.get(i);
			}
		}
		return null;
	}
}
