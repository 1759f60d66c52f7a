/*
 * Caches the address and time views of one location row in its tag.
 */
package com.talnevel.app.qky.app.modules.office.sign.adapter;

import android.widget.TextView;

class LookupReportLocationViewHolder {
	
	TextView mLookupReportAddress;
	TextView mLookupReportTime;
	final LookupReportLocationAdapter adapter;

	LookupReportLocationViewHolder(LookupReportLocationAdapter adapter) {
		this.adapter = adapter;
	}
}
