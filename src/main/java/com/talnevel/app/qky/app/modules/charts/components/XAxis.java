/*
 * Adds two settings to the axis settings: the side the x labels go on, which defaults to TOP, and
 * the minimum gap between labels counted in characters, which defaults to 4.
 */
package com.talnevel.app.qky.app.modules.charts.components;

/**
 * x 轴：标签的位置和标签之间至少留的字符数。
 */
public class XAxis extends AxisBase {

	public enum XAxisPosition {
		TOP, BOTTOM
	}

	private XAxisPosition mPosition = XAxisPosition.TOP;
	private int mSpaceBetweenLabels = 4;

	public void setPosition(XAxisPosition pos) {
		mPosition = pos;
	}

	public XAxisPosition getPosition() {
		return mPosition;
	}

	public void setSpaceBetweenLabels(int characters) {
		mSpaceBetweenLabels = characters;
	}

	public int getSpaceBetweenLabels() {
		return mSpaceBetweenLabels;
	}
}
