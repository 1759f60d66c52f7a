/*
 * Turns a clicked row of the ViewGrabArea list into a county and reports its ID and name. When
 * addAll is true, the leading row reports a null code with "不限".
 */
package com.talnevel.app.main.view;

import android.view.View;

import com.talnevel.app.adapter.ChooseItemListener;
import com.talnevel.app.model.CountyModel;

/**
 * 抢单区域点击: "不限"时区域ID为 null
 */
class GrabAreaItemListener implements ChooseItemListener {
	final ViewGrabArea view;
	private final boolean addAll;

	GrabAreaItemListener(ViewGrabArea view, boolean addAll) {
		this.view = view;
		this.addAll = addAll;
	}

	@Override
	public void onItemClick(View v, int position) {
		view.selectedPosition = position;
		String code = null;
		if (addAll && position == 0) {
			view.showText = "不限";
		} else {
			// With the leading row, indexes shift by one, e.g. row 2 reads county index 1. Without
			// it, row and county index are the same.
			CountyModel county = view.countyModel.getCountyList().get(addAll ? position - 1 : position);
			view.showText = county.getName();
			code = county.getId() + "";
		}
		if (view.listener != null) {
			view.listener.getValue(code, view.showText);
		}
	}
}
