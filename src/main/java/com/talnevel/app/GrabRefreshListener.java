/*
 * Pull-to-refresh handler for the grab list: it marks MainActivity as refreshing, reloads the
 * first page, waits three seconds and ends the refresh animation.
 */
package com.talnevel.app;

import com.talnevel.app.view.OnRefreshListener;

/**
 * 抢单列表下拉刷新
 */
class GrabRefreshListener implements OnRefreshListener {
	final MainActivity activity;

	GrabRefreshListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.isRefreshing = true;
		GrabListTask.refresh(activity, null, null);
		try {
			// Waits 3000 ms on the calling thread; finishRefreshing then runs whether or not the
			// load has returned.
			Thread.sleep(3000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		activity.grabRefreshableView.finishRefreshing();
	}
}
