/*
 * Renders each CrmMarket as a list row showing its name, status, start date and end date. The
 * ViewHolder pattern lets recycled rows skip the findViewById lookups. For a non-null item every
 * field is either filled or set to empty, so a reused row does not keep the previous item's text.
 */
package com.talnevel.app.qky.app.modules.crm.market.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.model.crm.CrmMarket;

import java.util.List;

/**
 * 
 * 市场活动列表的adapter
 * 
 */
public class MarketAdapter extends ArrayAdapter<CrmMarket> {

	private Context mContext;
	/**
	 * Layout resource inflated for each new row.
	 */
	private int res;
	private LayoutInflater mlayoutInflater;

	public MarketAdapter(Context context, int resource, List<CrmMarket> objects) {
		super(context, resource, objects);
		this.res = resource;
		mContext = context;

		mlayoutInflater = LayoutInflater.from(mContext);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated without a parent, so the row's root layout parameters from the XML are not
			// applied against the list.
			convertView = mlayoutInflater.inflate(res, null);
			holder.marketName = (TextView) convertView
					.findViewById(R.id.market_item_name);
			holder.startTime = (TextView) convertView
					.findViewById(R.id.market_item_time);
			holder.state = (TextView) convertView
					.findViewById(R.id.market_item_state);
			holder.endTime = (TextView) convertView
					.findViewById(R.id.market_item_time_to);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		CrmMarket contacter = getItem(position);
		if (contacter != null) {
			if (!TextUtils.isEmpty(contacter.getActivityname())) {
				holder.marketName.setText(contacter.getActivityname());
			} else {
				holder.marketName.setText("");
			}
			if (!TextUtils.isEmpty(contacter.getStarttime())) {
				// Keeps the first ten characters after a string-resource prefix; a value of 19
				// characters shows only its first 10, and one shorter than 10 throws
				// StringIndexOutOfBoundsException, which the catch turns into an empty field.
				try {
					holder.startTime.setText(mContext.getResources().getString(
							R.string.time_to)
							+ contacter.getStarttime().substring(0, 10));
				} catch (Exception e) {
					holder.startTime.setText("");
				}
			} else {
				holder.startTime.setText("");
			}
			if (!TextUtils.isEmpty(contacter.getActivitystatus())) {
				holder.state.setText(contacter.getActivitystatus());
			} else {
				holder.state.setText("");
			}
			if (!TextUtils.isEmpty(contacter.getEndtime())) {
				// Same ten-character cut as the start time, with its own prefix resource.
				try {
					holder.endTime.setText(mContext.getResources().getString(
							R.string.time_from)
							+ contacter.getEndtime().substring(0, 10));
				} catch (Exception e) {
					holder.endTime.setText("");
				}
			} else {
				holder.endTime.setText("");
			}
		}

		return convertView;

	}

	/**
	 * Caches the four text views on the row via setTag so getView can reuse them.
	 */
	static class ViewHolder {
		TextView marketName;
		TextView state;
		TextView startTime;
		TextView endTime;
	}
}
