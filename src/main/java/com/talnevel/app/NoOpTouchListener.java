/*
 * Touch listener that returns false for every event, so it never consumes a touch and the view's
 * normal handling still runs.
 */
package com.talnevel.app;

import android.view.MotionEvent;
import android.view.View;

/**
 * @Description:    CompanyMainActivity的内部类
 */
class NoOpTouchListener implements View.OnTouchListener {
	final CompanyMainActivity activity;
	NoOpTouchListener(CompanyMainActivity a){
		activity=a;
	}
	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		return false;
	}
}
