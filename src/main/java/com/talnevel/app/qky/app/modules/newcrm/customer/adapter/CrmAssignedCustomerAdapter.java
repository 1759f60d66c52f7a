/*
 * Lists customers for assignment, one row each with the customer name and a check mark shown only
 * when the customer's isSelect flag is true. The adapter keeps no selection of its own, so a
 * caller sets the flag on the Customer and then refreshes the list.
 */
package com.talnevel.app.qky.app.modules.newcrm.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.model.crm.Customer;

import java.util.List;

/**
 * 分配客户列表：客户名称，选中的客户显示对勾（选中状态存在客户的 isSelect 上）
 */
public class CrmAssignedCustomerAdapter extends ArrayAdapter<Customer> {

	private int res;
	private LayoutInflater mlayoutInflater;

	public CrmAssignedCustomerAdapter(Context context, int resource, List<Customer> objects) {
		super(context, resource, objects);
		this.res = resource;
		mlayoutInflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mlayoutInflater.inflate(res, null);
		}
		Customer customer = getItem(position);
		TextView name = (TextView) convertView.findViewById(R.id.tv_label);
		ImageView selected = (ImageView) convertView.findViewById(R.id.iv_selected);
		name.setText(customer.getCustomername() == null ? "" : customer.getCustomername());
		// Set on every bind, so a recycled row never keeps the previous customer's check.
		selected.setVisibility(customer.isSelect() ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
