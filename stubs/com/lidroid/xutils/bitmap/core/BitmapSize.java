// Stand-in for the xUtils library: BitmapSize, a width and height in pixels, written for this project from its callers.
package com.lidroid.xutils.bitmap.core;

public class BitmapSize {

	private final int width;
	private final int height;

	public BitmapSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
