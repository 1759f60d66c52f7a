/*
 * Caches a BigCustomerAdapter row's three text views and its line view, stored as the row tag.
 */
package com.talnevel.app.qky.app.modules.crm.statistics.adapter;

import android.view.View;
import android.widget.TextView;

class BigCustomerViewHolder {
	public BigCustomerViewHolder(BigCustomerAdapter adapter){
		this.adapter = adapter;
		}
	final BigCustomerAdapter adapter;
	TextView nameText;
	TextView secondText;
	TextView moneyText;
	View line;
}
