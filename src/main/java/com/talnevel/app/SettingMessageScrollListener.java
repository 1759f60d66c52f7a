/*
 * Loads the next page of the message-setting list when scrolling stops at its end. It uses the
 * same busy flag on the activity as MyDynamicScrollListener.
 */
package com.talnevel.app;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class SettingMessageScrollListener implements OnScrollListener {

	final CompanySettingMessageActivity activity;
	
	SettingMessageScrollListener(CompanySettingMessageActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			break;
		case OnScrollListener.SCROLL_STATE_FLING:
			break;
		case OnScrollListener.SCROLL_STATE_IDLE:
			// Only the idle state with the last item visible triggers a load.
			if (view.getLastVisiblePosition() == view.getCount() - 1) {
				// hasNextPage is set before the task starts, so repeated idle events start no
				// second request until it is cleared again.
				if (activity.hasNextPage == false) {
					activity.hasNextPage = true;
					// Requests 30 rows for activity.page with the stored corpId, or an empty
					// string if none is saved, and refresh false.
					new LoadCheckUserListTask(activity, 30,
							activity.page, false).execute(new String[] { 
									activity.userPrefs.getString("corpId", "") });
				}
			}
			break;
		default:
			break;
		}
	}

}
