/*
 * Lists the counties of the loaded city for ChangeAreaActivity, reading activity.countyModel on
 * every call, and gives rows whose id is in the activity's comma-wrapped areaIds string the
 * selected background.
 */
package com.talnevel.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnevel.app.model.CountyModel;

/**
 * 区县列表, 已选中的区县换选中背景
 */
class AreaAdapter extends BaseAdapter {
	final ChangeAreaActivity activity;

	AreaAdapter(ChangeAreaActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.countyModel.getCountyList().size();
	}

	@Override
	public Object getItem(int position) {
		return activity.countyModel.getCountyList().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View layout = convertView;
		if (layout == null) {
			// Inflates only when no row is recycled; text and background are both reset each time,
			// so a reused row keeps nothing from its last county.
			layout = activity.getLayoutInflater().inflate(R.layout.business_choose_item, null);
		}
		CountyModel county = activity.countyModel.getCountyList().get(position);
		((TextView) layout.findViewById(R.id.name_view)).setText(county.getName());
		// Ids are matched wrapped in commas, so ",12," does not contain ",1,": county 1 is not
		// shown as selected when only 12 is chosen.
		if (activity.areaIds.contains("," + county.getId() + ",")) {
			layout.setBackgroundResource(R.drawable.choose_item_right);
		} else {
			layout.setBackgroundResource(R.drawable.choose_eara_item_selector);
		}
		return layout;
	}
}
