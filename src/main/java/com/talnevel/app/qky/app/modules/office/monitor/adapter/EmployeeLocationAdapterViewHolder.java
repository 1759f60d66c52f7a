/*
 * Caches one row's name, update time and address text views for EmployeeLocationAdapter, filled
 * once at inflation.
 */
package com.talnevel.app.qky.app.modules.office.monitor.adapter;

import android.widget.TextView;

/**
 * 描述：员工位置信息的封装类
 */
class EmployeeLocationAdapterViewHolder {
	final  EmployeeLocationAdapter adapter;
	TextView name;
	TextView updatetime;
	TextView address;
	
	EmployeeLocationAdapterViewHolder(EmployeeLocationAdapter adapter){
		this.adapter = adapter;
	}
}
