/*
 * Holds the settings for one swipe menu item; the Context is used only to resolve the title string
 * resource in setTitle.
 */
package com.talnevel.app.qky.core.swipe.util;

import android.content.Context;

/**
 * 侧滑菜单中的一项：背景、宽度、标题及其颜色和字号
 */
public class SwipeMenuItem {

	private final Context mContext;
	/**
	 * A drawable resource id; 0 means none.
	 */
	private int background;
	/**
	 * Pixels, used directly as the layout width.
	 */
	private int width;
	private String title;
	private int titleColor;
	/**
	 * Passed to TextView.setTextSize, which reads it as sp.
	 */
	private int titleSize;

	public SwipeMenuItem(Context context) {
		mContext = context;
	}

	public void setBackground(int resId) {
		background = resId;
	}

	public int getBackground() {
		return background;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getWidth() {
		return width;
	}

	public void setTitle(int resId) {
		title = mContext.getString(resId);
	}

	public String getTitle() {
		return title;
	}

	public void setTitleColor(int color) {
		titleColor = color;
	}

	public int getTitleColor() {
		return titleColor;
	}

	public void setTitleSize(int size) {
		titleSize = size;
	}

	public int getTitleSize() {
		return titleSize;
	}
}
