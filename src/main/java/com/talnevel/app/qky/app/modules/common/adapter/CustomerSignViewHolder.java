/*
 * Holds the views of one customer row so CustomerSignAdapter can rebind a recycled row from its
 * tag.
 */
package com.talnevel.app.qky.app.modules.common.adapter;

import android.widget.TextView;

class CustomerSignViewHolder {

	TextView customName;
	TextView updateTime;
	TextView state;
	TextView responserName;

	final CustomerSignAdapter adapter;

	CustomerSignViewHolder(CustomerSignAdapter customerSignAdapter) {
		adapter = customerSignAdapter;
	}

}
