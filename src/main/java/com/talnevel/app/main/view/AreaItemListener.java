/*
 * Handles clicks in the two lists of the ViewArea panel. In the left list, row 0 reports type 0
 * with no ID. Any other left row clears the right list and loads that county's blocks. In the
 * right list, row 0 reports the chosen county as type 1, and other rows report a block as type 2.
 */
package com.talnevel.app.main.view;

import android.view.View;

import com.talnevel.app.adapter.ChooseItemListener;
import com.talnevel.app.model.BlockListModel;
import com.talnevel.app.model.CountyModel;

/**
 * 区域面板点击: 左边选区县后取它的商圈, 选"附近"直接回调; 右边选"不限"按区县筛选, 其余按商圈筛选
 */
class AreaItemListener implements ChooseItemListener {
	final ViewArea view;
	private final boolean blocks;

	AreaItemListener(ViewArea view, boolean blocks) {
		this.view = view;
		this.blocks = blocks;
	}

	@Override
	public void onItemClick(View v, int position) {
		if (!blocks) {
			view.selectedPosition = position;
			if (position == 0) {
				view.subListView.setAdapter(null);
				view.showText = "附近";
				if (view.listener != null) {
					view.listener.getValue(null, 0, view.showText);
				}
			} else {
				// Row indexes are one past the list indexes because of the leading row, e.g. row 3
				// reads county index 2.
				CountyModel county = view.countyModel.getCountyList().get(position - 1);
				view.subListView.setAdapter(null);
				new AreaLoadTask(view, true).execute(county.getId() + "");
			}
			return;
		}
		// Uses selectedPosition from the last left-list click. It is at least 1 here, because the
		// right list is only filled after a click on a county row.
		CountyModel county = view.countyModel.getCountyList().get(view.selectedPosition - 1);
		if (position == 0) {
			view.showText = county.getName();
			if (view.listener != null) {
				view.listener.getValue(county.getId() + "", 1, view.showText);
			}
		} else {
			BlockListModel block = view.blockListModel.getBlockList().get(position - 1);
			view.showText = block.getName();
			if (view.listener != null) {
				view.listener.getValue(block.getId(), 2, view.showText);
			}
		}
	}
}
