/*
 * Shows each entry of ChangeCityActivity's cities list by its getPaixuname text, reading the list
 * live so count and rows follow whatever it holds at redraw.
 */
package com.talnevel.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 城市列表, 显示 activity.cities
 */
class CityAdapter extends BaseAdapter {
	final ChangeCityActivity activity;

	CityAdapter(ChangeCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.cities.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View layout = convertView;
		if (layout == null) {
			// Inflates only when no row is recycled; the name is set every time so reused rows
			// show the right city.
			layout = activity.getLayoutInflater().inflate(R.layout.business_choose_item, null);
		}
		((TextView) layout.findViewById(R.id.name_view)).setText(activity.cities.get(position)
				.getPaixuname());
		return layout;
	}
}
