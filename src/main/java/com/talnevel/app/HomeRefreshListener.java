/*
 * Pull-to-refresh for the home list: it marks the activity as refreshing, reloads through
 * CityListTask.refresh with no view or title, waits three seconds and ends the animation.
 */
package com.talnevel.app;

import com.talnevel.app.view.OnRefreshListener;

/**
 * 首页下拉刷新
 */
class HomeRefreshListener implements OnRefreshListener {
	final MainActivity activity;

	HomeRefreshListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.isRefreshing = true;
		CityListTask.refresh(activity, null, null);
		try {
			// finishRefreshing runs after this 3000 ms wait whether or not the load has finished.
			Thread.sleep(3000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		activity.homeRefreshableView.finishRefreshing();
	}
}
