/*
 * Caches one row's department, name and gray rate text views for GrayRateAdapter.
 */
package com.talnevel.app.qky.app.modules.office.monitor.adapter;

import android.widget.TextView;

class GrayRateAdapterViewHolder {
	final  GrayRateAdapter adapter;
	TextView mDepartment;
	TextView mGrayRate;
	TextView mName;
	
	GrayRateAdapterViewHolder(GrayRateAdapter adapter){
		this.adapter = adapter;
	}
}
