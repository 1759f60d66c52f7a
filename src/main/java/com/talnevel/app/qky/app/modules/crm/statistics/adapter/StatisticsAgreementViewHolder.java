/*
 * Caches a StatisticsAgreementAdapter row's name and values text views plus its line view.
 */
package com.talnevel.app.qky.app.modules.crm.statistics.adapter;

import android.view.View;
import android.widget.TextView;

class StatisticsAgreementViewHolder {
	public StatisticsAgreementViewHolder(StatisticsAgreementAdapter adapter){
		this.adapter = adapter;
		}
	final StatisticsAgreementAdapter adapter;
	TextView name;
	View line;
	TextView values;
}
