/*
 * Caches the count text and the check icon of one row for reuse across binds.
 */
package com.talnevel.app.qky.app.modules.company.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class BySearchCompanyNumberAdapterViewHolder {

	final BySearchCompanyNumberAdapter adapter;

	BySearchCompanyNumberAdapterViewHolder(BySearchCompanyNumberAdapter adapterarg) {
		adapter = adapterarg;
	}

	TextView numperText;// 联系人人数
	
	ImageView selectedView;
	
}
