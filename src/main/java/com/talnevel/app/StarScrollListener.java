/*
 * Starts the next StarLoadTask when scrolling stops on the list's last row and more pages are
 * expected.
 */
package com.talnevel.app;

import android.widget.AbsListView;

/**
 * 关注列表滑到底部时加载下一页
 */
class StarScrollListener implements AbsListView.OnScrollListener {
	final StarListActivity activity;

	StarScrollListener(StarListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && activity.hasMore
				&& view.getLastVisiblePosition() == view.getCount() - 1) {
			// Cleared before starting so further scroll stops cannot queue duplicate loads. Only a
			// successful StarLoadTask sets it again, so after a failed load no further page is
			// requested.
			activity.hasMore = false;
			new StarLoadTask(activity, 10, activity.page, false).execute(
					String.valueOf(activity.userPrefs.getInt("share_p_id", -1)), activity.tabType);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
	}
}
