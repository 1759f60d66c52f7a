/*
 * On a click, copies the option text and code at that index into ViewGrabCity, then reports both
 * to its listener if one is set. CITY_OPTIONS and codes must line up by index.
 */
package com.talnevel.app.main.view;

import android.view.View;

import com.talnevel.app.adapter.ChooseItemListener;

/**
 * 抢单城市列表点击: 记下选项并通知首页
 */
class GrabCityItemListener implements ChooseItemListener {
	final ViewGrabCity view;

	GrabCityItemListener(ViewGrabCity view) {
		this.view = view;
	}

	@Override
	public void onItemClick(View v, int position) {
		view.showText = ViewGrabCity.CITY_OPTIONS[position];
		view.code = view.codes[position];
		if (view.listener != null) {
			view.listener.getValue(view.code, view.showText);
		}
	}
}
