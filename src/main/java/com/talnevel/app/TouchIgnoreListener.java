/*
 * Touch listener that returns false for every event, leaving each touch to the view's own
 * handling.
 */
package com.talnevel.app;

import android.view.MotionEvent;
import android.view.View;

/**
 * @Description:    CompanyMainActivity 内部类
 */
class TouchIgnoreListener implements View.OnTouchListener {
	final CompanyMainActivity activity;
	TouchIgnoreListener(CompanyMainActivity a){
		activity=a;
	}
	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		return false;
	}
}
