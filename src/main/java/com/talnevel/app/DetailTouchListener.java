/*
 * Touch listener that takes no action; returning false leaves every touch unconsumed, so the
 * view's own handling still runs.
 */
package com.talnevel.app;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class DetailTouchListener implements OnTouchListener{
	final CompanyRingDynamicDetailActivity activity;

	DetailTouchListener(CompanyRingDynamicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		return false;
	}

}
