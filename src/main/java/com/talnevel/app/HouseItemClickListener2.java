/*
 * Opens BuildDetailActivity for a tapped search result, passing the matching entry of
 * SearchHouseActivity.houses as the "models" extra.
 */
package com.talnevel.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/**
 * 搜索结果点击: 打开楼盘详情
 */
class HouseItemClickListener2 implements AdapterView.OnItemClickListener {
	final SearchHouseActivity activity;

	HouseItemClickListener2(SearchHouseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps at positions past the data are ignored rather than throwing
		// IndexOutOfBoundsException, e.g. position 10 when houses holds 10 entries.
		if (position >= activity.houses.size()) {
			return;
		}
		Intent intent = new Intent(activity, BuildDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("models", activity.houses.get(position));
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
}
