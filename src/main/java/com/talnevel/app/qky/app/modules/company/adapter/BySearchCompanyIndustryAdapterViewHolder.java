/*
 * Caches the name text and the icon of one row. The adapter sets the icon but always hides it.
 */
package com.talnevel.app.qky.app.modules.company.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class BySearchCompanyIndustryAdapterViewHolder {

	final BySearchCompanyIndustryAdapter
			adapter;

	BySearchCompanyIndustryAdapterViewHolder(BySearchCompanyIndustryAdapter adapterarg) {
		adapter = adapterarg;

	}

	TextView mContaxtText;
	
	ImageView isSelect;//是否选择
	
}
