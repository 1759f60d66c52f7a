/*
 * Binds StatisticsCustomer items to two-column rows of customer name and amounts, reusing rows
 * through a StatisticsChanceViewHolder kept as the view tag. Position 0 shows its line view, uses
 * its own text color and shows the raw chance amount. Other rows show the formatted chance amount
 * and the formatted agreement amount joined with a slash. Unlike the ranking adapters, it has no
 * type switch.
 */
package com.talnevel.app.qky.app.modules.crm.statistics.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talnevel.app.qky.app.model.statistics.StatisticsCustomer;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

import java.util.List;

/**
 * 商机统计
 */
public class StatisticsChanceAdapter extends ArrayAdapter<StatisticsCustomer> {
	private LayoutInflater mLayoutInflater;
	private Context mContext;
	private int res;



	public StatisticsChanceAdapter(Context context, int resId,List<StatisticsCustomer> objects) {
		super(context, resId, objects);
		this.res = resId;
		this.mContext = context;
		mLayoutInflater = LayoutInflater.from(mContext);
	}

	

	@Override
	public View getView(int position, View rowView, ViewGroup parent) {
		StatisticsChanceViewHolder mViewHolder = null;
		// Only a null rowView is inflated and searched for its child views; reused rows get the
		// holder back from the tag.
		if (rowView == null) {
			mViewHolder = new StatisticsChanceViewHolder(this);
			rowView = mLayoutInflater.inflate(res, null);
			mViewHolder.name = (TextView) rowView
					.findViewById(2131231135);
			mViewHolder.value = (TextView) rowView
					.findViewById(2131233487);
			mViewHolder.line = rowView
					.findViewById(2131231810);
			rowView.setTag(mViewHolder);
		} else {
			mViewHolder = (StatisticsChanceViewHolder) rowView.getTag();
		}

		StatisticsCustomer chance = getItem(position);
		if (position == 0) {
			// Logs a fixed debug line each time position 0 is bound, which can happen many times
			// as the list scrolls.
			Log.d("statistics_debug", "-----------========");
			mViewHolder.line.setVisibility(View.VISIBLE);
			mViewHolder.name.setTextColor(mContext.getResources().getColor(
					2131099751));
			mViewHolder.value.setTextColor(mContext.getResources()
					.getColor(2131099751));
			mViewHolder.value.setText(chance.getChancemoney());
		} else {
			mViewHolder.line.setVisibility(View.GONE);
			mViewHolder.name.setTextColor(mContext.getResources().getColor(
					2131099750));
			mViewHolder.value.setTextColor(mContext.getResources()
					.getColor(2131099750));
			// Despite its local name, the first part holds the chance amount and the second the
			// agreement amount.
			String returnvalue = QkyCommonUtils.formatMoney(chance.getChancemoney());
			String totalvalue = QkyCommonUtils.formatMoney(chance.getAgreementmoney());
			String values = returnvalue + "/" + totalvalue;
			mViewHolder.value.setText(values);
		}

		if (chance.getCustomername()!= null) {
			mViewHolder.name.setText(chance.getCustomername());
		} else {
			mViewHolder.name.setText("");
		}

		return rowView;
	}
	

}
