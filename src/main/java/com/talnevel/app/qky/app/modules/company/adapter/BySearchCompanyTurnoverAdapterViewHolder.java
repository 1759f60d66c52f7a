/*
 * Caches the name text and the check icon of one row.
 */
package com.talnevel.app.qky.app.modules.company.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class BySearchCompanyTurnoverAdapterViewHolder {

	final BySearchCompanyTurnoverAdapter adapter;

	BySearchCompanyTurnoverAdapterViewHolder(BySearchCompanyTurnoverAdapter adapterarg) {
		adapter = adapterarg;

	}

	TextView mTurnoverText;//营业额
	ImageView isSelect;//是否选择
	
}
