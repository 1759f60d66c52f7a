/*
 * On a click, copies the option text and code at the clicked index into ViewAcrage, then passes
 * both to its listener if one is set. AREA_OPTIONS and codes must line up by index.
 */
package com.talnevel.app.main.view;

import android.view.View;

import com.talnevel.app.adapter.ChooseItemListener;

/**
 * 面积列表点击: 记下选项并通知选址页
 */
class AcrageItemListener implements ChooseItemListener {
	final ViewAcrage view;

	AcrageItemListener(ViewAcrage view) {
		this.view = view;
	}

	@Override
	public void onItemClick(View v, int position) {
		view.showText = ViewAcrage.AREA_OPTIONS[position];
		view.code = view.codes[position];
		if (view.listener != null) {
			view.listener.getValue(view.code, view.showText);
		}
	}
}
