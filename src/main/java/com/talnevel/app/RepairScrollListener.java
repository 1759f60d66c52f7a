/*
 * Triggers paging for the repair list: when scrolling stops with the last row visible and no load
 * is running, it sets hasMore and starts a RepairListTask for the activity's current page with 10
 * rows.
 */
package com.talnevel.app;

import android.widget.AbsListView;

class RepairScrollListener implements AbsListView.OnScrollListener {

	final CommonRepairsListActivity activity;
	RepairScrollListener(CommonRepairsListActivity activity){
		this.activity=activity;
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// load the next page once the list has been scrolled to the end
			if (view.getLastVisiblePosition() == view.getCount() - 1
					&& !activity.hasMore) {
				// hasMore serves as an in-flight flag; RepairListTask clears it when done, so
				// repeated idle events at the end start only one request.
				activity.hasMore = true;
				// refresh is false so the fetched page is appended, and user id falls back to -1
				// and buildId to an empty string when unset.
				new RepairListTask(activity, 10,
						activity.page, false).execute(new String[]{
					activity.sharePrefs.getInt("share_p_id", -1)+"",
						activity.userPrefs.getString("buildId", "")});
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
						 int visibleItemCount, int totalItemCount) {

	}

}
