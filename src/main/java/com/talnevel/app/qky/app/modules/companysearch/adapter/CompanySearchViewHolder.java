/*
 * Caches one search row's four TextViews and the adapter that made it; CompanySearchAdapter stores
 * it as the row's tag.
 */
package com.talnevel.app.qky.app.modules.companysearch.adapter;

import android.widget.TextView;

class CompanySearchViewHolder {
	final CompanySearchAdapter adapter;  

	TextView companyName;
	TextView contactName;
	TextView industry;
	TextView address;
	
	CompanySearchViewHolder(CompanySearchAdapter roleAdapter) {  
		this.adapter = roleAdapter;  
	}

}
