/*
 * Binds StatisticsCustomer items to rows that show the name, the status, and either the industry
 * or the province. Rows are reused through an IndustryDataViewHolder kept as the view tag. The
 * type field, set through setType, picks which of the last two fields fills the third column on
 * each bind. Position 0 shows its line view and uses a separate text color, and every other row
 * hides the line.
 */
package com.talnevel.app.qky.app.modules.crm.statistics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talnevel.app.qky.app.model.statistics.StatisticsCustomer;

import java.util.List;

public class IndustryDataAdapter extends ArrayAdapter<StatisticsCustomer> {
	private LayoutInflater mLayoutInflater;
	private Context mContext;
	private int res;
	/**
	 * 0, the default, shows the industry; any other value shows the province.
	 */
	private int type = 0;
	
	
	public IndustryDataAdapter(Context context, int resId,List<StatisticsCustomer> objects) {
		super(context, resId, objects);
		this.res = resId;
		this.mContext = context;
		mLayoutInflater = LayoutInflater.from(mContext);
	}
	
	public int getType() {
		return type;
	}
	@Override
	public View getView(int position, View rowView, ViewGroup parent) {
		IndustryDataViewHolder mViewHolder = null;
		if (rowView == null) {
			mViewHolder = new IndustryDataViewHolder(this);
			rowView = mLayoutInflater.inflate(res, null);
			mViewHolder.name = (TextView) rowView
					.findViewById(2131231135);
			mViewHolder.state = (TextView) rowView
					.findViewById(2131233485);
			mViewHolder.industry = (TextView) rowView
					.findViewById(2131233486);
			mViewHolder.line = rowView
					.findViewById(2131231810);
			rowView.setTag(mViewHolder);
		} else {
			mViewHolder = (IndustryDataViewHolder) rowView.getTag();
		}

		StatisticsCustomer bigCustomer = getItem(position);
		// Both branches set the line visibility and every color, since a reused row may still
		// carry the other styling.
		if (position == 0) {
			mViewHolder.line.setVisibility(View.VISIBLE);
			mViewHolder.name.setTextColor(mContext.getResources().getColor(2131099751));
			mViewHolder.state.setTextColor(mContext.getResources().getColor(2131099751));
			mViewHolder.industry.setTextColor(mContext.getResources().getColor(2131099751));
		} else {
			mViewHolder.line.setVisibility(View.GONE);
			mViewHolder.name.setTextColor(mContext.getResources().getColor(2131099750));
			mViewHolder.state.setTextColor(mContext.getResources().getColor(2131099750));
			mViewHolder.industry.setTextColor(mContext.getResources().getColor(2131099750));
		}

		if (bigCustomer.getCustomername() != null) {
			mViewHolder.name.setText(bigCustomer.getCustomername());
		} else {
			mViewHolder.name.setText("");
		}
		if (bigCustomer.getStatus() != null) {
			mViewHolder.state.setText(bigCustomer.getStatus());
		} else {
			mViewHolder.state.setText("");
		}
		if(type == 0){
			// A null industry or province falls back to a fixed label rather than an empty cell,
			// unlike name and status, which become empty.
			if (bigCustomer.getIndustry()!= null) {
				mViewHolder.industry.setText(bigCustomer.getIndustry());
			} else {
				mViewHolder.industry.setText("其他");
			}
		}else{
			if (bigCustomer.getProvince()!= null) {
				mViewHolder.industry.setText(bigCustomer.getProvince());
			} else {
				mViewHolder.industry.setText("其他");
			}
		}
		
		return rowView;
	}
	
	/**
	 * Takes effect only on rows bound after the call.
	 */
	public void setType(int type) {
		this.type = type;
	}
	
	

}
