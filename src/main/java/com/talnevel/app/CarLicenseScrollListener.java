/*
 * Starts loading the next page of license records when the list comes to rest with its last row on
 * screen. The activity's hasMore flag is set here before the task starts and cleared by
 * CarLicenseListTask when its result arrives, so repeated idle events do not start overlapping
 * loads.
 */
package com.talnevel.app;

import android.widget.AbsListView;

class CarLicenseScrollListener implements AbsListView.OnScrollListener {
	
	final CarLicenseListActivity activity;
	
	CarLicenseScrollListener(CarLicenseListActivity inActivity) {
		this.activity = inActivity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
        case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
            // When a footer is attached, the count includes it, so the check fires when the footer
            // row becomes visible.
            if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
            	if(!this.activity.hasMore){
            		this.activity.hasMore = true;
            		if(this.activity.listType == 1){
                		// Sends the stored user id, or -1 when none is stored, and listType as the
                		// status filter, asking for the activity's current page with 10 rows.
                		new CarLicenseListTask(this.activity,10,this.activity.page,true).execute(this.activity.userPrefs.getInt("share_p_id", -1)+"",this.activity.listType+"");
                	}else{
                		new CarLicenseListTask(this.activity,10,this.activity.page,true).execute(this.activity.userPrefs.getInt("share_p_id", -1)+"",this.activity.listType+"");
                	}
            	}
            }
            break;
        default:
            break;
		}
	};

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
	
}
