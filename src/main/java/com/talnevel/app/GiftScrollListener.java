/*
 * Loads the next gift page when the list comes to rest with its last item visible and more pages
 * are expected, choosing the loader by the activity's tab.
 */
package com.talnevel.app;

import android.widget.AbsListView;

/**
 * 礼品列表滑到底部时按当前页签加载下一页
 */
class GiftScrollListener implements AbsListView.OnScrollListener {
	final GiftListActivity activity;

	GiftScrollListener(GiftListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && activity.hasMore
				&& view.getLastVisiblePosition() == view.getCount() - 1) {
			// Cleared before the task starts so further idle events cannot start a second request;
			// the task sets it again when it finishes.
			activity.hasMore = false;
			if (activity.tabMode == 1) {
				// The history tab pages by 20 and sends the stored user id, or "-1" when none is
				// saved.
				new GiftLoadTask(activity, 20, activity.pageIndex, false).execute(activity.prefs
						.getInt("share_p_id", -1) + "");
			} else {
				new GrabRecordLoadTask(activity, 20, activity.pageIndex, false).execute();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
	}
}
