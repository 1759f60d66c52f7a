/*
 * Keeps BuildDetailActivity's current page and its page indicator in step with the image pager.
 * Only page selection is handled.
 */
package com.talnevel.app;

import android.support.v4.view.ViewPager;

/**
 * 楼盘详情图片翻页后更新图片指标
 */
class PageChangeListener2 implements ViewPager.OnPageChangeListener {
	final BuildDetailActivity activity;

	PageChangeListener2(BuildDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// The stored page lets PagerClickListener open the full-size viewer at the image the user
		// is on.
		activity.currentPage = position;
		activity.pageControl.snapCurrentIndex(position);
	}
}
