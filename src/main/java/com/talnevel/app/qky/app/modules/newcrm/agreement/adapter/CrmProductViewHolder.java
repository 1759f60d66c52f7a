/*
 * Caches the name and quantity TextViews of a product row for reuse.
 */
package com.talnevel.app.qky.app.modules.newcrm.agreement.adapter;

import android.widget.TextView;

class CrmProductViewHolder {
	final CrmProductAdapter adapter;
	
	TextView productName;
	TextView productNum;
	
	CrmProductViewHolder(CrmProductAdapter adapter) {
		this.adapter = adapter;
	}
	
}
