/*
 * Adds legend settings to the shared component settings: where the legend sits, the size of each
 * entry's color form, and the gaps around forms and entries. The values are only stored here, so
 * any layout code reads them through the getters.
 */
package com.talnevel.app.qky.app.modules.charts.components;

/**
 * 图例：每组值（或饼图每片扇区）一个色块和标签。
 */
public class Legend extends ComponentBase {

	/**
	 * Two placements sit below the chart, aligned left or centered. The third is to the right of
	 * the chart, centered.
	 */
	public enum LegendPosition {
		BELOW_CHART_LEFT, BELOW_CHART_CENTER, RIGHT_OF_CHART_CENTER
	}

	/**
	 * Defaults to below the chart on the left.
	 */
	private LegendPosition mPosition = LegendPosition.BELOW_CHART_LEFT;
	private float mFormSize = 8f;
	private float mFormToTextSpace = 6f;
	/**
	 * Horizontal gap between neighbouring entries. The vertical gap is held in mYEntrySpace.
	 */
	private float mXEntrySpace = 6f;
	private float mYEntrySpace = 5f;

	public void setPosition(LegendPosition pos) {
		mPosition = pos;
	}

	public LegendPosition getPosition() {
		return mPosition;
	}

	public void setFormSize(float size) {
		mFormSize = size;
	}

	public float getFormSize() {
		return mFormSize;
	}

	public void setFormToTextSpace(float space) {
		mFormToTextSpace = space;
	}

	public float getFormToTextSpace() {
		return mFormToTextSpace;
	}

	public void setXEntrySpace(float space) {
		mXEntrySpace = space;
	}

	public float getXEntrySpace() {
		return mXEntrySpace;
	}

	public void setYEntrySpace(float space) {
		mYEntrySpace = space;
	}

	public float getYEntrySpace() {
		return mYEntrySpace;
	}
}
