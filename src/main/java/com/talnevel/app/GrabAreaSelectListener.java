/*
 * Applies an area chosen in the grab filter: the code goes into MainActivity's static areaId and
 * the first page of demands reloads under the chosen label.
 */
package com.talnevel.app;

/**
 * 抢单区域
 */
class GrabAreaSelectListener implements com.talnevel.app.main.view.GrabAreaSelectListener {
	final MainActivity activity;

	GrabAreaSelectListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void getValue(String code, String showText) {
		// This is set before refresh, which reads MainActivity.areaId.
		MainActivity.areaId = code;
		activity.progressDialog.show();
		GrabListTask.refresh(activity, activity.grabAreaView, showText);
	}
}
