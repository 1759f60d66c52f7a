/*
 * Caches a StatisticsChanceAdapter row's name and value text views plus its line view.
 */
package com.talnevel.app.qky.app.modules.crm.statistics.adapter;

import android.view.View;
import android.widget.TextView;

class StatisticsChanceViewHolder {
	public StatisticsChanceViewHolder(StatisticsChanceAdapter adapter){
		this.adapter = adapter;
		}
	final StatisticsChanceAdapter adapter;
	TextView name;
	View line;
	TextView value;
}
