/*
 * Loads the next page of service orders, ten at a time, when scrolling stops with the last row
 * visible. The activity's hasMore flag acts as a guard: it is set before ServiceOrderListTask
 * starts and blocks any further load while it stays true.
 */
package com.talnevel.app;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class ServiceOrderScrollListener implements OnScrollListener {

	final ServiceOrderListActivity activity;

	ServiceOrderScrollListener(ServiceOrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE:
			if (view.getLastVisiblePosition() == view.getCount() - 1) {
				if (!this.activity.hasMore) {
					this.activity.hasMore = true;

					// Passes the user id, or -1 when it is unset, and the build id, or "" when it
					// is unset, as the task's parameters.
					new ServiceOrderListTask(this.activity, 10,
							this.activity.pageIndex, false)
							.execute(new String[] {
									this.activity.sharePrefs.getInt(
											"share_p_id", -1) + "",
									this.activity.userPrefs.getString(
											"buildId", "") });
				}
			}
			break;
		default:
			break;
		}
	}
}
