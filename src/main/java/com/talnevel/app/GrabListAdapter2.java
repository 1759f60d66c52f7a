/*
 * Adapter over ChangeGrabListActivity.grabs that lists who grabbed one order. Each row shows the
 * grabber's name and phone, company, time and status. It reads the activity's list live, so
 * GrabListTask2 fills that list and then calls notifyDataSetChanged.
 */
package com.talnevel.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnevel.app.model.GrabModel;

/**
 * 一个订单的抢单人列表
 */
class GrabListAdapter2 extends BaseAdapter {
	final ChangeGrabListActivity activity;

	GrabListAdapter2(ChangeGrabListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.grabs.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.grabs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View layout = convertView;
		if (layout == null) {
			// Reuses the order list row layout but fills only four of its text views.
			layout = activity.getLayoutInflater().inflate(R.layout.order_list_item, null);
		}
		GrabModel model = activity.grabs.get(position);
		((TextView) layout.findViewById(R.id.order_area_tv)).setText(model.getGrabName() + " " + model.getGrabPhone());
		((TextView) layout.findViewById(R.id.order_purpose_tv)).setText(model.getGrabCompany());
		((TextView) layout.findViewById(R.id.order_time_tv)).setText(model.getCreTime());
		((TextView) layout.findViewById(R.id.tv_jindu_id)).setText(model.getStatusName());
		return layout;
	}
}
