/*
 * Lists the activity's time options by name. timeOptions is read on every call, so the activity's
 * list is the only data source.
 */
package com.talnevel.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 维修时间列表
 *
 */
class TimeListAdapter extends BaseAdapter {

	final TenementTimeActivity activity;

	TimeListAdapter(TenementTimeActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.timeOptions.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.timeOptions.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row returns ID 0, so item IDs cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Uses the service-type row layout; a recycled convertView is rebound instead of
			// inflated again.
			convertView = activity.getLayoutInflater().inflate(R.layout.service_type_list_item, null);
		}
		TextView nameText = (TextView) convertView.findViewById(R.id.service_type_name_text);
		nameText.setText(activity.timeOptions.get(position).getName());
		return convertView;
	}
}
