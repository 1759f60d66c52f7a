/*
 * Shows the activity's companyTypes list as one text row per type. The list is read on every call,
 * so it must be filled before this adapter is attached.
 */
package com.talnevel.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 公司类型列表适配器
 * 
 */
class CompanyTypeAdapter extends BaseAdapter {

    final CompanyTypeActivity activity;

    CompanyTypeAdapter(CompanyTypeActivity activity) {
	this.activity = activity;
    }

    @Override
    public int getCount() {
	return activity.companyTypes.size();
    }

    @Override
    public Object getItem(int position) {
	return activity.companyTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
	// Item ids are not used; every row reports 0.
	return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	if (convertView == null) {
	    // A row is inflated only when no recycled view is passed in.
	    convertView = activity.getLayoutInflater().inflate(
		    R.layout.item_company_type_first, null);
	}
	TextView textView = (TextView) convertView
		.findViewById(R.id.company_type_item_first_name);
	textView.setText(activity.companyTypes.get(position).getValue());
	// Tags the row with its model so that CompanyTypeItemClickListener can read the key and value
	// from the tapped view.
	convertView.setTag(activity.companyTypes.get(position));
	return convertView;
    }

}
