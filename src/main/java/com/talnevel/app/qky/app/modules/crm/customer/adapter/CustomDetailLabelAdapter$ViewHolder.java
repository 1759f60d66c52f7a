/*
 * Keeps the label TextView of one CustomDetailLabelAdapter row, stored as the row view's tag.
 */
package com.talnevel.app.qky.app.modules.crm.customer.adapter;

import android.widget.TextView;

class CustomDetailLabelAdapter$ViewHolder {
	TextView label;
	final CustomDetailLabelAdapter adapter;

	CustomDetailLabelAdapter$ViewHolder(CustomDetailLabelAdapter adapter) {
		this.adapter = adapter;
	}
}
