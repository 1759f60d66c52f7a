/*
 * Draws the progress rows of a repair order. Each row shows a title, a detail and a time from a
 * PlanModel, and the first row is highlighted as the current step. What the detail shows depends
 * on the activity's pageIndex, which ParkDetailTask sets from the order state.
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

class PlanAdapter extends BaseAdapter {
	
	final TenementDeatilActivity activity;
	
	private List<PlanModel> plans = new ArrayList<PlanModel>();
	
	public PlanAdapter(TenementDeatilActivity activity, List plans) {
		this.activity = activity;
		this.plans = plans;
	}

	@Override
	public int getCount() {
		return plans.size();
	}

	@Override
	public Object getItem(int position) {
		return plans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if(view == null) {
			view = activity.getLayoutInflater().inflate(R.layout.list_item_solution, null);
		}
		ImageView statusIcon = (ImageView)view.findViewById(R.id.iv_status_icon);
		TextView titleText = (TextView)view.findViewById(R.id.tv_solution);
		TextView detailText = (TextView)view.findViewById(R.id.tv_plan_detail);
		LinearLayout discussLayout = (LinearLayout)view.findViewById(R.id.layout_discuss);
		TextView discuss = (TextView)view.findViewById(R.id.tv_discuss);
		TextView timeText = (TextView)view.findViewById(R.id.tv_time);
		titleText.setText(plans.get(position).getTitle());
		// Row 0 is the latest step, with the in-progress icon and orange title; every later row is
		// grey.
		if(position == 0) {
			statusIcon.setImageResource(R.drawable.work_order_progressing);
			titleText.setTextColor(0xffff8e08);
		} else {
			statusIcon.setImageResource(R.drawable.work_order_process);
			titleText.setTextColor(0xff999999);
		}
		// The discussion area's visibility is set in every branch, because a recycled row may
		// still be visible from an earlier position.
		if(activity.pageIndex == 0) {
			discussLayout.setVisibility(View.GONE);
			if(position == 0) {
				// In state 0 the first row's core value is a queue count shown in orange inside
				// the waiting message, e.g. 4 orders ahead.
				detailText.setText(Html.fromHtml("您前面有<font color='#ff8e08'>" + plans.get(position).getCore() + "</font>单在排队，请耐心等待"));
			} else {
				detailText.setText(plans.get(position).getCore());
			}
		} else if(activity.pageIndex == 3) {
			discussLayout.setVisibility(View.GONE);
			detailText.setText(plans.get(position).getCore());
		} else {
			if(position == 0) {
				discussLayout.setVisibility(View.VISIBLE);
				detailText.setText("维修评价:" + plans.get(position).getDisType());
				discuss.setText(plans.get(position).getDiscuss());
			} else {
				discussLayout.setVisibility(View.GONE);
				detailText.setText(plans.get(position).getCore());
			}
		}
		timeText.setText(plans.get(position).getTime());
		return view;
	}

}
