/*
 * Keeps CompanyDetailActivity's pageIndex and page indicator in step with the selected image page;
 * scroll callbacks are ignored.
 */
package com.talnevel.app;

import android.support.v4.view.ViewPager;

/**
 * 详细页图片翻页监听器，翻页后更新图片指标
 *
 */
class ImagePageChangeListener implements ViewPager.OnPageChangeListener {

	final CompanyDetailActivity activity;

	ImagePageChangeListener(CompanyDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		activity.pageIndex = position;
		// The indicator snaps straight to the new index and does not follow partial scroll
		// offsets.
		activity.pageControl.snapCurrentIndex(position);
	}
}
