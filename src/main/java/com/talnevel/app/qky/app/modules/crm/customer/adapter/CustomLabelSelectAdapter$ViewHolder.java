/*
 * Holds the CheckedTextView and check-state icon of one CustomLabelSelectAdapter row, reused
 * through the row view's tag.
 */
package com.talnevel.app.qky.app.modules.crm.customer.adapter;

import android.widget.CheckedTextView;
import android.widget.ImageView;

class CustomLabelSelectAdapter$ViewHolder {
	CheckedTextView checkTextView;
	ImageView checkstate;
	final CustomLabelSelectAdapter adapter;

	CustomLabelSelectAdapter$ViewHolder(CustomLabelSelectAdapter adapter) {
		this.adapter = adapter;
	}
}
