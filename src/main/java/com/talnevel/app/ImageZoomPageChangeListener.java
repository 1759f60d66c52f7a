/*
 * Copies each newly selected page index into ImageZoomActivity.currentPosition so it tracks the
 * page on screen; scroll callbacks are ignored.
 */
package com.talnevel.app;

import android.support.v4.view.ViewPager;

class ImageZoomPageChangeListener implements ViewPager.OnPageChangeListener {
	final ImageZoomActivity activity;

	ImageZoomPageChangeListener(ImageZoomActivity imageZoomActivity) {
		this.activity = imageZoomActivity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		this.activity.currentPosition = position;
	}
}
