/*
 * Drives paging of the dynamic list. Any scroll state change hides the comment input bar and shows
 * the search panel again. When scrolling stops with the last row visible, it requests the next
 * page of 10 items for the stored user id and buildId.
 */
package com.talnevel.app;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

/**
 * @Description:   CompanyMainActivity 的内部类
 */
class ListScrollListener implements OnScrollListener {
	final CompanyMainActivity activity; 
	ListScrollListener(CompanyMainActivity a){
		activity=a;
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
  
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		activity.searchBar
				.setVisibility(View.GONE);
		activity.searchPanel
				.setVisibility(View.VISIBLE);
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE:
			// Example: with 25 rows, getCount() - 1 is 24, so loading starts only when row 24 is
			// the last visible one.
			if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
				// Loads only while hasMore is false, and sets it true first, so later stops at the
				// bottom start no further request until it is reset.
				if (activity.hasMore == false) {
					activity.hasMore = true;
					new DynamicListTask(activity, 10 ,
							activity.currentPage, false).execute("" + activity.sharePrefs.getInt("share_p_id", -1), activity.userPrefs.getString("buildId", ""));
				}
			}
			break;
		}
	}
  }
