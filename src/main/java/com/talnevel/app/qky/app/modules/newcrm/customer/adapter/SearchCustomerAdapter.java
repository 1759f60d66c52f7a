/*
 * Binds each Customer in the search results to a row with its name, its update time formatted by
 * DateUtils.formatDate, and its contact's user name after a prefix string resource. Rows are
 * reused through a SearchCustomerViewHolder kept as the view's tag, so each field is set or
 * cleared on every bind.
 */
package com.talnevel.app.qky.app.modules.newcrm.customer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talnevel.app.qky.app.model.crm.Customer;
import com.talnevel.app.qky.core.utils.DateUtils;

import java.util.List;

/**
 * @Title: SearchCustomerAdapter.java
 * @Description: 搜索客户 adapter
 * 
 */
public class SearchCustomerAdapter extends ArrayAdapter<Customer> {

	private Context mContext;

	private LayoutInflater mLayoutInflater;
	private int res;

	public SearchCustomerAdapter(Context context, int resource, List<Customer> objects) {
		super(context, resource, objects);
		mContext = context;
		this.res = resource;

		mLayoutInflater = LayoutInflater.from(mContext);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		SearchCustomerViewHolder holder;
		if (convertView == null) {
			holder = new SearchCustomerViewHolder(this);
			convertView = mLayoutInflater.inflate(res, null);
			holder.name = (TextView) convertView.findViewById(2131231419);
			holder.time = (TextView) convertView.findViewById(2131233423);
			holder.contact = (TextView) convertView.findViewById(2131233424);
			convertView.setTag(holder);
		} else {

			holder = (SearchCustomerViewHolder) convertView.getTag();
		}
		Customer item = getItem(position);
		if (item != null) {
			// 设置客户名称
			String customerName = item.getCustomername();
			if (!TextUtils.isEmpty(customerName)) {
				holder.name.setText(customerName);
			} else {
				holder.name.setText("");
			}

			// 设置客户更新时间
			String time = item.getUpdatetime();
			// formatDate is called only for non-empty times; an empty or null time clears the
			// field so a reused row does not show an old time.
			if (!TextUtils.isEmpty(time)) {
				holder.time.setText(DateUtils.formatDate(time));
			} else {
				holder.time.setText("");
			}

			// A missing contact and a contact with an empty user name both clear the field, so the
			// prefix appears only next to a name.
			if (item.getContact() != null) {
				// 设置客户联系人名字
				String contact = item.getContact().getUsername();

				if (!TextUtils.isEmpty(contact)) {
					holder.contact.setText(mContext.getResources().getString(2131166734) + contact);
				} else {
					holder.contact.setText("");
				}
			} else {
				holder.contact.setText("");
			}

		}

		return convertView;
	}

}
