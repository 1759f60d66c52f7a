/*
 * Applies a chosen city by storing its code, clearing the area, refreshing the area view and
 * reloading the first page of demands.
 */
package com.talnevel.app;

/**
 * 抢单城市: 换城市后区域回到不限, 重新取该城市的区域和需求列表
 */
class GrabCitySelectListener implements com.talnevel.app.main.view.GrabCitySelectListener {
	final MainActivity activity;

	GrabCitySelectListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void getValue(String code, String showText) {
		MainActivity.cityId = code;
		// Cleared before the refresh so the old city's area is not sent along with the new city.
		MainActivity.areaId = null;
		activity.grabAreaView.refresh();
		activity.progressDialog.show();
		GrabListTask.refresh(activity, activity.grabCityView, showText);
	}
}
