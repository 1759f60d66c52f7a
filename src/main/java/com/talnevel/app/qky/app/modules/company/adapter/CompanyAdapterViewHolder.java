/*
 * Caches the name, description and root layout of one company row so getView can rebind them
 * without findViewById.
 */
package com.talnevel.app.qky.app.modules.company.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class CompanyAdapterViewHolder {

	final CompanyAdapter
			adapter;

	CompanyAdapterViewHolder(CompanyAdapter adapterarg) {
		adapter = adapterarg;

	}

	TextView companyName;
	
	TextView companyDescription;
	
	LinearLayout rootLayout;

}
