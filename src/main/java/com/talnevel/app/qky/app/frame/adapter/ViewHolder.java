/*
 * Caches the CheckedTextView of one inflated category row, stored as the row's tag.
 */
package com.talnevel.app.qky.app.frame.adapter;

import android.widget.CheckedTextView;

class ViewHolder {
	
	final CateListAdapter adapter;
	
	CheckedTextView cateCheckedTextView;

	ViewHolder(CateListAdapter adapter) {
		super();
		this.adapter = adapter;
	}
	
	
}
