/*
 * Reads the clicked row's index from its view tag and marks it selected, which repaints the list.
 * It then passes the click to the adapter's item listener, if one is set.
 */
package com.talnevel.app.adapter;

import android.view.View;

/**
 * ChooseAdapter 行点击: 记下选中行并通知外部监听.
 */
class ChooseRowClickListener implements View.OnClickListener {
	final ChooseAdapter adapter;

	ChooseRowClickListener(ChooseAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		int position = (Integer) view.getTag();
		adapter.setSelectedPosition(position);
		if (adapter.itemListener != null) {
			adapter.itemListener.onItemClick(view, position);
		}
	}
}
