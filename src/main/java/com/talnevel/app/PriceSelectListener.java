/*
 * Stores the chosen rent filter code in MainActivity's static field, shows progress and reloads
 * the list. The price view and label are passed to CityListTask.refresh.
 */
package com.talnevel.app;

/**
 * 选址租金筛选
 */
class PriceSelectListener implements com.talnevel.app.main.view.PriceSelectListener {
	final MainActivity activity;

	PriceSelectListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void getValue(String code, String showText) {
		MainActivity.priceFilter = code;
		activity.progressDialog.show();
		CityListTask.refresh(activity, activity.priceView, showText);
	}
}
