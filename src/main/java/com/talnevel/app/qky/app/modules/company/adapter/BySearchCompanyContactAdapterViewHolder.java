/*
 * Holds the name text and check icon of one contact row so that getView binds them without looking
 * them up again.
 */
package com.talnevel.app.qky.app.modules.company.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class BySearchCompanyContactAdapterViewHolder {

	final BySearchCompanyContactAdapter
			adapter;

	BySearchCompanyContactAdapterViewHolder(BySearchCompanyContactAdapter adapterarg) {
		adapter = adapterarg;

	}

	TextView mContaxtText;//联系人
	
	ImageView isSelect;//是否选择
	
}
