/*
 * Holds the six views of one payment-record row, including the payment-type text, so
 * MoneyRecordAdapter can rebind recycled rows directly.
 */
package com.talnevel.app.qky.app.modules.crm.agreement.adapter;

import android.widget.TextView;

class MoneyRecordViewHolder {
	TextView moneyBackTimes;
	TextView moneyBackTime;
	TextView state;
	TextView moneyNum;
	TextView description;
	TextView paytype;
	
	final MoneyRecordAdapter adapter;
	MoneyRecordViewHolder(MoneyRecordAdapter mMoneyPlanAdapter) {
		adapter = mMoneyPlanAdapter;
	}
}
