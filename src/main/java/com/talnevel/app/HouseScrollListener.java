/*
 * Requests the next page of search results once scrolling stops with the last row visible.
 */
package com.talnevel.app;

import android.widget.AbsListView;

/**
 * 搜索结果滑到底部时加载下一页
 */
class HouseScrollListener implements AbsListView.OnScrollListener {
	final SearchHouseActivity activity;

	HouseScrollListener(SearchHouseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && activity.hasMore
				&& view.getLastVisiblePosition() == view.getCount() - 1) {
			// Clearing hasMore before starting the task stops a second idle event from requesting
			// the same page again; HouseSearchTask sets it back when it finishes.
			activity.hasMore = false;
			new HouseSearchTask(activity, 10, activity.page, false).execute(activity.keyword,
					MainActivity.selectedCityId);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
	}
}
