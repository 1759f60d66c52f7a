/*
 * Loads the next page of grab records when the list settles with its last row visible and hasMore
 * set.
 */
package com.talnevel.app;

import android.widget.AbsListView;

/**
 * 抢单记录滑到底部时加载下一页
 */
class GrabScrollListener implements AbsListView.OnScrollListener {
	final GrabListActivity activity;

	GrabScrollListener(GrabListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && activity.hasMore
				&& view.getLastVisiblePosition() == view.getCount() - 1) {
			// Cleared first so repeated idle events start only one task; GrabListLoadTask sets it
			// again.
			activity.hasMore = false;
			// Pages are 10 rows, and the user id defaults to "-1".
			new GrabListLoadTask(activity, 10, activity.page, false).execute(activity.prefs
					.getInt("share_p_id", -1) + "");
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
	}
}
