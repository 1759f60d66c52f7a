/*
 * Caches one row's name and three rate text views for GatherTableAdapter, looked up once per
 * inflated row.
 */
package com.talnevel.app.qky.app.modules.office.monitor.adapter;

import android.widget.TextView;

/**
 * 描述：部门监控数字图的封装类
 */
class GatherTableAdapterViewHolder {
	final  GatherTableAdapter adapter;
	TextView name;
	TextView blueRate;
	TextView redRate;
	TextView grayRate;

	
	GatherTableAdapterViewHolder(GatherTableAdapter adapter){
		this.adapter = adapter;
	}
}
