/*
 * Holds one list row's child views, so a recycled row needs no repeated view lookups, plus the
 * adapter that owns it.
 */
package com.talnevel.app.qky.app.modules.office.log.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	TextView name;
	ImageView isSelect;
	TextView status;
	TextView summery;

	final WeekLogAdapter adapter;

	ViewHolder(WeekLogAdapter adapter) {
		this.adapter = adapter;
	}
}
