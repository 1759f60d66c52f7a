/*
 * Fills a list with reported locations, showing each entry's address and its creation time
 * reformatted into Chinese year, month and day. Each row keeps its two TextViews in a
 * LookupReportLocationViewHolder stored in the view tag, so recycled rows skip the lookups.
 */
package com.talnevel.app.qky.app.modules.office.sign.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.model.sign.LookupReportLocationList;

import java.util.List;

public class LookupReportLocationAdapter extends
		ArrayAdapter<LookupReportLocationList> {

	/**
	 * This layout is inflated as the whole row, so it must contain tv_lookup_report_address and
	 * tv_lookup_report_time.
	 */
	private int res;
	private Context mContext;
	private LayoutInflater mLayoutInflater;

	public LookupReportLocationAdapter(Context context, int textViewResourceId,
			List<LookupReportLocationList> objects) {
		super(context, textViewResourceId, objects);
		res = textViewResourceId;
		mContext = context;
		mLayoutInflater = LayoutInflater.from(mContext);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LookupReportLocationViewHolder lookupReportLocationViewHolder = null;
		View view = null;
		// A new row gets a fresh holder; a recycled row reuses the holder stored in its tag.
		if (convertView==null) {
			lookupReportLocationViewHolder = new LookupReportLocationViewHolder(LookupReportLocationAdapter.this);
			view = mLayoutInflater.inflate(res, null);
			lookupReportLocationViewHolder.mLookupReportAddress = (TextView)view.findViewById(R.id.tv_lookup_report_address);
			lookupReportLocationViewHolder.mLookupReportTime = (TextView)view.findViewById(R.id.tv_lookup_report_time);
			view.setTag(lookupReportLocationViewHolder);
		}else {
			view = convertView;
			lookupReportLocationViewHolder = (LookupReportLocationViewHolder)convertView.getTag();
		}
		
		LookupReportLocationList lookupReportLocationList = getItem(position);
		if (lookupReportLocationList!=null) {
			// Empty text is written explicitly so a recycled row never shows the previous entry's
			// address.
			if (!TextUtils.isEmpty(lookupReportLocationList.getLocation())) {
				lookupReportLocationViewHolder.mLookupReportAddress.setText(lookupReportLocationList.getLocation());
			}else {
				lookupReportLocationViewHolder.mLookupReportAddress.setText("");
			}
			
			if (!TextUtils.isEmpty(lookupReportLocationList.getCreatetime())) {
				// createtime is cut by position: characters 0-3 are the year, 5-6 the month, 8-9
				// the day and 11-15 the hour:minute, as in "yyyy-MM-dd HH:mm". A string shorter
				// than 16 characters throws StringIndexOutOfBoundsException.
				String year = lookupReportLocationList.getCreatetime().substring(0, 4);
				String month = lookupReportLocationList.getCreatetime().substring(5, 7);
				String day = lookupReportLocationList.getCreatetime().substring(8, 10);
				String time = lookupReportLocationList.getCreatetime().substring(11, 16);
				lookupReportLocationViewHolder.mLookupReportTime.setText(year+"年"+month+"月"+day+"日"+"   "+time);
			}else {
				lookupReportLocationViewHolder.mLookupReportTime.setText("");
			}
		}
		return view;
	}
}
