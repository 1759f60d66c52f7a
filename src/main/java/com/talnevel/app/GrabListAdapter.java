/*
 * Adapter for a user's grab records that draws from its own list reference, which setData
 * replaces. Each row shows city-area, purpose, creation time, the area and price ranges, and a
 * status name.
 */
package com.talnevel.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnevel.app.model.GrabModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 抢单记录列表
 */
class GrabListAdapter extends BaseAdapter {
	final GrabListActivity activity;
	/**
	 * Starts empty so getCount is 0 before the first setData.
	 */
	private List<GrabModel> items = new ArrayList<GrabModel>();

	GrabListAdapter(GrabListActivity activity) {
		this.activity = activity;
	}

	/**
	 * The list is kept as given, not copied, so later changes to it appear on the next
	 * notifyDataSetChanged. It has to be non-null, because getCount calls size on it.
	 */
	void setData(List<GrabModel> items) {
		this.items = items;
		notifyDataSetChanged();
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View layout = convertView;
		if (layout == null) {
			// This layout is shared with GrabListAdapter2; convertView is reused when the list
			// recycles a row.
			layout = activity.getLayoutInflater().inflate(R.layout.order_list_item, null);
		}
		// Price reads as min-max; for example, priceMin 3 and priceMax 5 show as 3-5元/天/平米.
		GrabModel model = items.get(position);
		((TextView) layout.findViewById(R.id.order_area_tv)).setText(model.getOrderCity()
				+ "-" + model.getOrderArea());
		((TextView) layout.findViewById(R.id.order_purpose_tv)).setText(model.getOrderWillto());
		((TextView) layout.findViewById(R.id.order_time_tv)).setText(model.getCreTime());
		((TextView) layout.findViewById(R.id.order_min_mianji_et)).setText(model.getSquareMin()
				+ "-" + model.getSquareMax() + "平米");
		((TextView) layout.findViewById(R.id.order_min_price_et)).setText(model.getPriceMin()
				+ "-" + model.getPriceMax() + "元/天/平米");
		((TextView) layout.findViewById(R.id.tv_jindu_id)).setText(model.getStatusName());
		return layout;
	}
}
