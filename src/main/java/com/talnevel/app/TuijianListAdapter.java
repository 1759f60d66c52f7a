/*
 * Shows recommendation entries, one row each with name, building, contact person and phone. The
 * adapter keeps the list reference it is given, so rows follow later changes to that list.
 */
package com.talnevel.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnevel.app.model.TuijianModel;

import java.util.List;

/**
 * 我的推荐列表(开发商或代理商)
 */
class TuijianListAdapter extends BaseAdapter {
	final TuijianListActivity activity;
	private List<TuijianModel> items;

	TuijianListAdapter(TuijianListActivity activity, List<TuijianModel> items) {
		this.activity = activity;
		// Stored as given, not copied; TuijianListLoadTask passes the activity's shown list.
		this.items = items;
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
		// The position doubles as the item ID.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View layout = convertView;
		if (layout == null) {
			// A recycled row has all four fields set again below, so no stale text remains.
			layout = activity.getLayoutInflater().inflate(R.layout.tuijian_list_item, null);
		}
		TuijianModel model = items.get(position);
		((TextView) layout.findViewById(R.id.activity_tuijian_name_text_id)).setText(model.getName());
		((TextView) layout.findViewById(R.id.activity_tuijian_lou_text_id)).setText(model.getBuildName());
		((TextView) layout.findViewById(R.id.activity_tuijian_username_text_id)).setText(model.getLinkman());
		((TextView) layout.findViewById(R.id.activity_tuijian_phone_text_id)).setText(model.getPhone());
		return layout;
	}
}
