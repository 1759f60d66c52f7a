/*
 * Holds the name, role and amount TextViews of one ExecutorSetAdapter row, kept as the row's tag.
 */
package com.talnevel.app.qky.app.modules.newcrm.market.adapter;

import android.widget.TextView;

class ExecutorSetViewHolder {

	final ExecutorSetAdapter adapter;
	TextView mName;
	TextView mPosition;
	TextView mMoney;
	
	ExecutorSetViewHolder(ExecutorSetAdapter adapter) {
		this.adapter = adapter;
	}
	
}
