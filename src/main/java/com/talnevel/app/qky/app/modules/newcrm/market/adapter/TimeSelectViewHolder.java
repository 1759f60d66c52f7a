/*
 * Holds the text and check icon of one TimeSelectAdapter row, stored as the row's tag.
 */
package com.talnevel.app.qky.app.modules.newcrm.market.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class TimeSelectViewHolder {

	final TimeSelectAdapter adapter;
	TextView value;
	ImageView checkstate;
	
	TimeSelectViewHolder(TimeSelectAdapter adapter) {
		this.adapter = adapter;
	}
	
}
