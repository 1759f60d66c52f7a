/*
 * Caches the three TextViews of an agreement row so a recycled row can skip findViewById.
 */
package com.talnevel.app.qky.app.modules.newcrm.agreement.adapter;

import android.widget.TextView;

class CrmAgreementViewHolder {
	final CrmAgreementAdapter adapter;
	
	TextView agreementName;
	TextView totalMoney;
	TextView state;

	CrmAgreementViewHolder(CrmAgreementAdapter adapter) {
		this.adapter = adapter;
	}
	
}
