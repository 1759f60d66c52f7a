/*
 * When the acreage dropdown picks a value, stores its code as the shared acreage filter, shows
 * progress and reloads the building list from page one.
 */
package com.talnevel.app;

/**
 * 选址面积筛选
 */
class AcrageSelectListener implements com.talnevel.app.main.view.AcrageSelectListener {
	final MainActivity activity;

	AcrageSelectListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void getValue(String code, String showText) {
		MainActivity.acreageFilter = code;
		activity.progressDialog.show();
		CityListTask.refresh(activity, activity.acrageView, showText);
	}
}
