/*
 * Shows the progress steps of one license application in the detail screen's list and highlights
 * the first row. Each row's text depends on activity.status, which CarLicenseDetailTask sets
 * before it creates this adapter, so the adapter must be built after that field is assigned.
 */
package com.talnevel.app;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnevel.app.model.PlanModel;

import java.util.ArrayList;
import java.util.List;

class PlanQueueAdapter extends BaseAdapter {
	
	final CarLicenseDetailActivity activity;
	
	public PlanQueueAdapter(CarLicenseDetailActivity inActivity,List<PlanModel> inItems) {
		this.activity = inActivity;
		// The given list is kept by reference; it replaces the empty list from the field
		// initializer, because field initializers run before the constructor body.
		this.items = inItems;
	}

	private List<PlanModel> items = new ArrayList<PlanModel>();

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
        	convertView = this.activity.getLayoutInflater().inflate(R.layout.plan_list_item, null);
        }
		
		ImageView queueSymbol = (ImageView)convertView.findViewById(R.id.queue_symbol);
		TextView statusName = (TextView)convertView.findViewById(R.id.status_name);
		TextView queueSumDesc = (TextView)convertView.findViewById(R.id.queue_sum_desc);
		LinearLayout sharedQueue = (LinearLayout)convertView.findViewById(R.id.shared_queue);
		TextView listTime = (TextView)convertView.findViewById(R.id.list_time);
		
		statusName.setText(this.items.get(position).getTitle());
		// Row 0 gets the highlighted dot and colour and every later row the plain dot in grey;
		// with three steps only the first is highlighted.
		if(position == 0){
			queueSymbol.setImageResource(R.drawable.sel_pot1);
			statusName.setTextColor(0xffff8e08);
		}else{
			queueSymbol.setImageResource(R.drawable.sel_pot);
			statusName.setTextColor(0xff999999);
		}
		
		// When status is 0, the first row's text is wrapped in a waiting sentence with the count
		// coloured, while other rows show the raw text; other statuses show the raw text on every
		// row. The shared queue layout is hidden in both branches.
		if(this.activity.status == 0){
			sharedQueue.setVisibility(View.GONE);
			if(position == 0)
				queueSumDesc.setText(Html.fromHtml("您前面有<font color='#ff8e08'>"+this.items.get(position).getCore()+"</font>单在排队，请耐心等待"));
			else
				queueSumDesc.setText(this.items.get(position).getCore());
		}else{
			sharedQueue.setVisibility(View.GONE);
			queueSumDesc.setText(this.items.get(position).getCore());
		}
		
		listTime.setText(this.items.get(position).getTime());
		
		return convertView;
	}

}
