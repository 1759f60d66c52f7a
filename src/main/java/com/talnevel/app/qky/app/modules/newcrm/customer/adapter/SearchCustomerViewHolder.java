/*
 * Caches the name, time and contact text views of a search row so SearchCustomerAdapter can rebind
 * reused rows.
 */
package com.talnevel.app.qky.app.modules.newcrm.customer.adapter;

import android.widget.TextView;

class SearchCustomerViewHolder {

	final SearchCustomerAdapter adapter;

	SearchCustomerViewHolder(SearchCustomerAdapter adapter) {
		this.adapter = adapter;
	}

	/** 客户名称 */
	TextView name;

	/** 客户更新时间 */
	TextView time;

	/** 客户联系人 */
	TextView contact;
}
