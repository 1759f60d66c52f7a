/*
 * Stores the chosen sort code in MainActivity's static field, shows progress and reloads the list
 * through CityListTask.refresh with the rank view and label.
 */
package com.talnevel.app;

/**
 * 选址排序
 */
class RankSelectListener implements com.talnevel.app.main.view.RankSelectListener {
	final MainActivity activity;

	RankSelectListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void getValue(String code, String showText) {
		MainActivity.rankFilter = code;
		activity.progressDialog.show();
		CityListTask.refresh(activity, activity.rankView, showText);
	}
}
