/*
 * Loads the next page of services when the list stops scrolling at its last position. The
 * activity's loading flag ensures only one page request runs at a time.
 */
package com.talnevel.app;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class InternetListScrollListener implements OnScrollListener {
	final CompanyInternetListActivity activity;
	
	InternetListScrollListener(CompanyInternetListActivity companyInternetListActivity) {
		activity = companyInternetListActivity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE:
			// 当不滚动时  
			// 判断滚动到底部
			if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
				// ServiceListTask clears loading in onPostExecute. It asks for 10 rows of
				// activity.page, using the type and the stored buildId, which is empty if unset.
				if(!activity.loading){
					activity.loading=true;
					ServiceListTask task = new ServiceListTask(activity,10,activity.page,false);
					task.execute(activity.type,activity.userPrefs.getString("buildId", ""));
				}
			}
			break;
		}
		
	}

}
