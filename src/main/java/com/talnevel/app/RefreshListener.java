/*
 * Pull-to-refresh handler that reloads page 1 of the dynamic list with 10 items, waits three
 * seconds, and then tells the refreshable view to end its refresh.
 */
package com.talnevel.app;

import com.talnevel.app.view.OnRefreshListener;

/**
 * @Description:   CompanyMainActivity 的内部类
 */
class RefreshListener implements OnRefreshListener {
	final CompanyMainActivity activity;

	RefreshListener(CompanyMainActivity a) {
		activity=a;
	}

	@Override
	public void onRefresh() {
		new DynamicListTask(activity, 10, 1, true).execute(
				activity.sharePrefs.getInt("share_p_id", -1) + "", activity.userPrefs
						.getString("buildId", ""));
		try {
			// finishRefreshing runs only after this fixed 3000 ms pause, whether or not the load
			// has finished, and the pause blocks the calling thread.
			Thread.sleep(3000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		activity.refreshableView.finishRefreshing();
	}
}
