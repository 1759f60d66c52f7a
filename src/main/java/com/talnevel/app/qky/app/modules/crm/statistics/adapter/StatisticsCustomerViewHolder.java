/*
 * Caches a StatisticsCustomerAdapter row's name, update-time and status text views, which the
 * adapter stores as the row tag.
 */
package com.talnevel.app.qky.app.modules.crm.statistics.adapter;

import android.widget.TextView;

/**
 * ViewHolder
 */
class StatisticsCustomerViewHolder {
	public StatisticsCustomerViewHolder(StatisticsCustomerAdapter adapter) {
		this.adapter = adapter;
	}

	final StatisticsCustomerAdapter adapter;
	TextView customName;
	TextView updateTime;
	TextView state;
}
