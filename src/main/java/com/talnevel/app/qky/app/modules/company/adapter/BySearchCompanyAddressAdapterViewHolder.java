/*
 * Caches one row's views once, when the row is inflated, so later binds skip findViewById, and
 * keeps a reference to the adapter that created it.
 */
package com.talnevel.app.qky.app.modules.company.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class BySearchCompanyAddressAdapterViewHolder {

	final BySearchCompanyAddressAdapter
			adapter;

	BySearchCompanyAddressAdapterViewHolder(BySearchCompanyAddressAdapter adapterarg) {
		adapter = adapterarg;

	}

	TextView mTextCity;
	
	LinearLayout mCityLinear;
	
	TextView mCityText;

}
