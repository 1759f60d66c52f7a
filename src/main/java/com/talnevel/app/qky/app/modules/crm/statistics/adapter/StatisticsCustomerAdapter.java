/*
 * Binds StatisticsCustomer items to rows of customer name, update time and status, reusing rows
 * through a StatisticsCustomerViewHolder kept as the view tag. Every row is styled alike. Each
 * field falls back to empty text when missing, since TextUtils.isEmpty treats null and an empty
 * string the same.
 */
package com.talnevel.app.qky.app.modules.crm.statistics.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talnevel.app.qky.app.model.statistics.StatisticsCustomer;

import java.util.List;

public class StatisticsCustomerAdapter extends ArrayAdapter<StatisticsCustomer> {

	private LayoutInflater mlayoutInflater;
	private Context mContext;
	private int res;

	public StatisticsCustomerAdapter(Context context, int resId,
			List<StatisticsCustomer> objects) {
		super(context, resId, objects);
		this.res = resId;
		this.mContext = context;
		mlayoutInflater = LayoutInflater.from(mContext);
	
	}

	@Override
	public View getView(int position, View rowView, ViewGroup parent) {
		StatisticsCustomerViewHolder mViewHolder = null;
		// Child views are looked up once, when a row is first inflated.
		if (rowView == null) {
			mViewHolder = new StatisticsCustomerViewHolder(this);
			rowView = mlayoutInflater.inflate(res, null);
			mViewHolder.customName = (TextView) rowView
					.findViewById(2131231419);

			mViewHolder.updateTime = (TextView) rowView
					.findViewById(2131231883);

			mViewHolder.state = (TextView) rowView
					.findViewById(2131231882);

			rowView.setTag(mViewHolder);
		} else {
			mViewHolder = (StatisticsCustomerViewHolder) rowView.getTag();
		}

		StatisticsCustomer customer = getItem(position);
		// When getItem returns null nothing is set, so a reused row keeps the text it last showed.
		if (customer != null) {
			if (!TextUtils.isEmpty(customer.getCustomername())) {
				mViewHolder.customName.setText(customer.getCustomername());
			} else {
				mViewHolder.customName.setText("");
			}
			if (!TextUtils.isEmpty(customer.getUpdatetime())) {
				// Only the first ten characters of the update time are shown. A shorter string
				// makes substring throw, and the catch shows empty text instead.
				try {
					mViewHolder.updateTime.setText(customer.getUpdatetime()
							.substring(0, 10));
				} catch (Exception e) {
					mViewHolder.updateTime.setText("");
				}
			} else {
				mViewHolder.updateTime.setText("");
			}
			if(!TextUtils.isEmpty(customer.getStatus())){
				mViewHolder.state.setText(customer.getStatus());
			}else{
				mViewHolder.state.setText("");
			}
		}
		return rowView;
	}



}
