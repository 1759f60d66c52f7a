/*
 * On a click, copies the option text and code at that index into ViewPrice, then reports both to
 * its listener if one is set. PRICE_OPTIONS and codes must line up by index.
 */
package com.talnevel.app.main.view;

import android.view.View;

import com.talnevel.app.adapter.ChooseItemListener;

/**
 * 租金列表点击: 记下选项并通知选址页
 */
class PriceItemListener implements ChooseItemListener {
	final ViewPrice view;

	PriceItemListener(ViewPrice view) {
		this.view = view;
	}

	@Override
	public void onItemClick(View v, int position) {
		view.showText = ViewPrice.PRICE_OPTIONS[position];
		view.code = view.codes[position];
		if (view.listener != null) {
			view.listener.getValue(view.code, view.showText);
		}
	}
}
