/*
 * Starts loading the next home page through CityListTask.loadMore when the last item is visible,
 * no load is running and the footer is shown.
 */
package com.talnevel.app;

import android.view.View;
import android.widget.AbsListView;

/**
 * 首页列表滑到底部时加载下一页
 */
class HomeScrollListener implements AbsListView.OnScrollListener {
	final MainActivity activity;

	HomeScrollListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// An empty list never loads, and a hidden footer means there are no more pages.
		if (totalItemCount > 0 && firstVisibleItem + visibleItemCount == totalItemCount
				&& !activity.isLoading
				&& activity.footerLayout.getVisibility() == View.VISIBLE) {
			// Set before the call so later scroll events don't start a duplicate load.
			activity.isLoading = true;
			CityListTask.loadMore(activity);
		}
	}
}
