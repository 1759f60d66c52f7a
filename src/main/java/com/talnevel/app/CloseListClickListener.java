/*
 * Click handler that closes the repair list activity it holds by calling finish on it.
 */
package com.talnevel.app;

import android.view.View;

class CloseListClickListener implements View.OnClickListener {
	final CommonRepairsListActivity activity;

	CloseListClickListener(CommonRepairsListActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
