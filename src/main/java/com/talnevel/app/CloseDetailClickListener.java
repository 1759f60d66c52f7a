/*
 * Click handler that closes the repair detail activity it holds by calling finish on it.
 */
package com.talnevel.app;

import android.view.View;

class CloseDetailClickListener implements View.OnClickListener {
	final CommonRepairsDetailActivity activity;

	CloseDetailClickListener(CommonRepairsDetailActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
