/*
 * Holds the label TextView and selected-marker ImageView of one CustomDicSelectAdapter row, kept
 * in the row view's tag.
 */
package com.talnevel.app.qky.app.modules.crm.customer.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CustomDicSelectAdapter$ViewHolder {
	TextView textLabel;
	ImageView selectedView;
	final CustomDicSelectAdapter adapter;

	CustomDicSelectAdapter$ViewHolder(CustomDicSelectAdapter adapter) {
		this.adapter = adapter;
	}
}
