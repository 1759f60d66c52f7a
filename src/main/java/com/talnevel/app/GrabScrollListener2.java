/*
 * Starts a load-more for MainActivity's grab list from onScroll. It fires when the last item is on
 * screen, no load is running and the footer is still visible.
 */
package com.talnevel.app;

import android.view.View;
import android.widget.AbsListView;

/**
 * 抢单列表滑到底部时加载下一页
 */
class GrabScrollListener2 implements AbsListView.OnScrollListener {
	final MainActivity activity;

	GrabScrollListener2(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// totalItemCount above 0 skips the empty list. A hidden footer means the last page was
		// short, so nothing more is requested.
		if (totalItemCount > 0 && firstVisibleItem + visibleItemCount == totalItemCount
				&& !activity.isLoading
				&& activity.footerLayout.getVisibility() == View.VISIBLE) {
			// Set before starting so further scroll callbacks don't start duplicates; GrabListTask
			// clears it in onPostExecute.
			activity.isLoading = true;
			new GrabListTask(activity, 10, activity.grabPage, false).execute(
					MainActivity.cityId, MainActivity.areaId,
					activity.sharePrefs.getInt("share_p_id", -1) + "");
		}
	}
}
