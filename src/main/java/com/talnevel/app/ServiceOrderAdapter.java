/*
 * Shows the service order list. The adapter starts empty and is filled only through
 * refreshListView, which replaces the backing list and asks the list view to redraw. Each row
 * shows type, order number, detail, time and a status label.
 */
package com.talnevel.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnevel.app.model.ServiceOrderModel;

import java.util.ArrayList;
import java.util.List;

class ServiceOrderAdapter extends BaseAdapter {
	
	final ServiceOrderListActivity activity;
	
	private List<ServiceOrderModel> orders = new ArrayList<ServiceOrderModel>();
	
	ServiceOrderAdapter(ServiceOrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if(view == null) {
			view = activity.getLayoutInflater().inflate(R.layout.two_list_item1, null);
		}
		
		TextView companyName = (TextView)view.findViewById(R.id.tv_company_name);
		TextView order = (TextView)view.findViewById(R.id.tv_order_num);
		TextView content = (TextView)view.findViewById(R.id.tv_content);
		TextView time = (TextView)view.findViewById(R.id.telephone);
		TextView orderStatus = (TextView)view.findViewById(R.id.tv_order_status);
		
		companyName.setText(orders.get(position).getTypeName());
		order.setText("服务订单号:" + orders.get(position).getOrderNum());
		content.setText("　　" + orders.get(position).getDetail());
		time.setText(orders.get(position).getAppCtime());
		// Only state 2 counts as completed; any other state shows the not-accepted label and
		// background.
		if(orders.get(position).getState() == 2) {
			orderStatus.setText("已完成");
			orderStatus.setBackgroundResource(R.drawable.complete_bg);
		} else {
			orderStatus.setText("未受理");
			orderStatus.setBackgroundResource(R.drawable.uncomplete_bg);
		}
		return view;
	}
	
	/**
	 * Keeps the list reference it is given; ServiceOrderListTask passes the activity's own orders
	 * list, so both share the same rows.
	 */
	public void refreshListView(List<ServiceOrderModel> orders) {
		this.orders = orders;
		notifyDataSetChanged();
	}

}
