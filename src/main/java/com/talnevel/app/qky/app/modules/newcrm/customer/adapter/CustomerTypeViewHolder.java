/*
 * Caches a type row's name, type text, marker line and name container for CustomerTypeAdapter,
 * which fills them once per inflated row.
 */
package com.talnevel.app.qky.app.modules.newcrm.customer.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class CustomerTypeViewHolder {

	final CustomerTypeAdapter adapter;

	CustomerTypeViewHolder(CustomerTypeAdapter adapter) {
		this.adapter = adapter;
	}

	TextView label;

	public TextView type;

	ImageView greenLine;

	public LinearLayout nameLayout;
}
