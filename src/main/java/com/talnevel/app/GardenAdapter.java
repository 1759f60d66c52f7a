/*
 * Shows garden search results by name, each row getting a GardenRowClickListener bound to its own
 * garden.
 */
package com.talnevel.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnevel.app.model.OfficeBuildModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 园区搜索结果适配器，点击一行即选中该园区
 */
class GardenAdapter extends BaseAdapter {

	final CompanyGardenChoose activity;

	/**
	 * Starts empty and is package-visible, so the owner fills or replaces it and must then notify
	 * the adapter to redraw.
	 */
	List<OfficeBuildModel> gardens = new ArrayList<OfficeBuildModel>();

	GardenAdapter(CompanyGardenChoose activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return gardens.size();
	}

	@Override
	public Object getItem(int position) {
		return gardens.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.company_internet_list_item, null);
		}
		TextView nameText = (TextView) convertView.findViewById(R.id.company_internet_title);
		nameText.setText(gardens.get(position).getName());
		// A new listener is set on every bind because a recycled row would otherwise keep the
		// previous garden.
		convertView.setOnClickListener(new GardenRowClickListener(activity, gardens.get(position)));
		return convertView;
	}
}
