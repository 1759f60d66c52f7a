/*
 * Caches one row's name and three rate text views for DepartEveryBodyAdapter, so they are found
 * once per inflated row.
 */
package com.talnevel.app.qky.app.modules.office.monitor.adapter;

import android.widget.TextView;

/**
 * 描述：部门监控每人数字图的封装类
 */
class DepartEveryBodyAdapterViewHolder {
	final  DepartEveryBodyAdapter adapter;
	TextView name;
	TextView blueRate;
	TextView redRate;
	TextView grayRate;

	
	DepartEveryBodyAdapterViewHolder(DepartEveryBodyAdapter adapter){
		this.adapter = adapter;
	}
}
