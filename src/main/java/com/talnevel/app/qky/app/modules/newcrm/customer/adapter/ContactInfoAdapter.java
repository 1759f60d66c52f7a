/*
 * Shows contacts for picking a number to dial, one row each with a name and phone number. Rows are
 * inflated from the layout passed in, which must contain tv_label and tv_phone. A null name or
 * number shows as empty text.
 */
package com.talnevel.app.qky.app.modules.newcrm.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.model.newcrm.ContactInfo;

import java.util.List;

/**
 * 拨号时选择联系人电话：姓名和号码
 */
public class ContactInfoAdapter extends ArrayAdapter<ContactInfo> {

	private int res;
	private LayoutInflater mlayoutInflater;

	public ContactInfoAdapter(Context context, int resource, List<ContactInfo> objects) {
		super(context, resource, objects);
		this.res = resource;
		mlayoutInflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a new row is inflated; a recycled one keeps its views and just gets new text below.
		if (convertView == null) {
			convertView = mlayoutInflater.inflate(res, null);
		}
		ContactInfo info = getItem(position);
		((TextView) convertView.findViewById(R.id.tv_label)).setText(info.getName() == null ? "" : info.getName());
		((TextView) convertView.findViewById(R.id.tv_phone)).setText(info.getPhonenum() == null ? "" : info.getPhonenum());
		return convertView;
	}
}
