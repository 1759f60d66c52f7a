/*
 * Caches an IndustryDataAdapter row's name, status and third-column text views plus its line view.
 */
package com.talnevel.app.qky.app.modules.crm.statistics.adapter;

import android.view.View;
import android.widget.TextView;

class IndustryDataViewHolder {
	public IndustryDataViewHolder(IndustryDataAdapter adapter){
		this.adapter = adapter;
		}
	final IndustryDataAdapter adapter;
	TextView name;
	TextView state;
	TextView industry;
	View line;
}
