/*
 * Lists filter names one per row with the platform's one-line item layout, which shows each
 * string's text directly.
 */
package com.talnevel.app.qky.app.modules.crm.statistics.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * 筛选地区、行业的列表：每行一个名称
 */
public class StatisticsScreenDistrictAdapter extends ArrayAdapter<String> {

	public StatisticsScreenDistrictAdapter(Context context, List<String> list) {
		super(context, android.R.layout.simple_list_item_1, list);
	}
}
