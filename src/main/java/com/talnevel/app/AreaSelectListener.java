/*
 * Stores the chosen area id and area type as shared filters, then shows progress and reloads the
 * building list's first page.
 */
package com.talnevel.app;

/**
 * 选址区域筛选: 记下区域和类型后重新加载列表
 */
class AreaSelectListener implements com.talnevel.app.main.view.AreaSelectListener {
	final MainActivity activity;

	AreaSelectListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void getValue(String id, int type, String showText) {
		MainActivity.areaFilter = id;
		MainActivity.filterState = type;
		activity.progressDialog.show();
		CityListTask.refresh(activity, activity.areaView, showText);
	}
}
