/*
 * Shows the repair list rows for the list activity: each row gets the creation time and a
 * shortened detail text, with the address and reply views hidden. The activity hands in its data
 * through refreshListView, which swaps the list reference and redraws.
 */
package com.talnevel.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnevel.app.model.CommonRepairsModel;

import java.util.ArrayList;
import java.util.List;

class RepairListAdapter extends BaseAdapter {
	final CommonRepairsListActivity activity;
	/**
	 * Starts empty so the list can be drawn before the first load arrives.
	 */
	private List<CommonRepairsModel> items = new ArrayList<CommonRepairsModel>();

	RepairListAdapter(CommonRepairsListActivity activity){
		this.activity=activity;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell items apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(
					R.layout.item_common_repairs_list, null);
		}
		TextView date = (TextView) convertView.findViewById(R.id.date);
		TextView address = (TextView) convertView.findViewById(R.id.address);
		TextView summary = (TextView) convertView.findViewById(R.id.summary);
		TextView reply = (TextView) convertView.findViewById(R.id.reply);
		date.setText(items.get(position).getCreTimeStr());
		address.setVisibility(View.GONE);
		reply.setVisibility(View.GONE);

		// Details longer than 16 characters are cut to the first 16 with no ellipsis, so a
		// 20-character detail shows characters 0 to 15; the detail must not be null.
		if (items.get(position).getDetail().length() > 16)
			summary.setText(items.get(position).getDetail()
					.substring(0, 16));
		else
			summary.setText(items.get(position).getDetail());
		return convertView;
	}

	public void refreshListView(List<CommonRepairsModel> items) {
		// The list is kept by reference; RepairListTask passes the activity's own repairsList each
		// time, so this is the same object after every load.
		this.items = items;
		this.notifyDataSetChanged();
	}

}
