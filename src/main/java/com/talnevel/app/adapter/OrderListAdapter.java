/*
 * Lists order records as rows showing city and area, purpose, start time, and floor-area and price
 * ranges. The grab flag passed to setData decides the last text view: the linkman when true, the
 * status name when false. setData also replaces the stored context with the given activity, so
 * rows created after that are inflated from the activity.
 */
package com.talnevel.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnevel.app.R;
import com.talnevel.app.model.OrderModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 需求单列表: 抢单首页(grab 为 true)和我的选址记录共用
 */
public class OrderListAdapter extends BaseAdapter {

	private Context context;
	private List<OrderModel> items = new ArrayList<OrderModel>();
	private boolean grab;

	public OrderListAdapter(Context context) {
		this.context = context;
	}

	/**
	 * The list, context and mode are set together before the refresh, because getView reads all
	 * three.
	 */
	public void setData(List<OrderModel> items, Activity activity, boolean grab) {
		this.items = items;
		this.context = activity;
		this.grab = grab;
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
		// Inflated only when no recycled row is offered. Every field is rewritten below, so a
		// reused row shows only the current record.
		if (layout == null) {
			layout = LayoutInflater.from(context).inflate(R.layout.order_list_item, null);
		}
		OrderModel model = items.get(position);
		TextView areaView = (TextView) layout.findViewById(R.id.order_area_tv);
		TextView purposeView = (TextView) layout.findViewById(R.id.order_purpose_tv);
		TextView timeView = (TextView) layout.findViewById(R.id.order_time_tv);
		TextView squareView = (TextView) layout.findViewById(R.id.order_min_mianji_et);
		TextView priceView = (TextView) layout.findViewById(R.id.order_min_price_et);
		TextView stateView = (TextView) layout.findViewById(R.id.tv_jindu_id);
		areaView.setText(model.getCityName() + "-" + model.getAreaName());
		purposeView.setText(model.getWillto());
		timeView.setText(model.getStartTime());
		// Each range is joined as min-max with its unit, e.g. 100 and 200 give "100-200平米".
		squareView.setText(model.getSquareMin() + "-" + model.getSquareMax() + "平米");
		priceView.setText(model.getPriceMin() + "-" + model.getPriceMax() + "元/天/平米");
		// 抢单首页显示发布人, 选址记录显示需求状态
		if (grab) {
			stateView.setText(model.getLinkman());
		} else {
			stateView.setText(model.getStatusName());
		}
		return layout;
	}
}
