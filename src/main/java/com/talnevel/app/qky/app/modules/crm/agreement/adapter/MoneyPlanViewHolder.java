/*
 * Caches the five text views of one payment-plan row so MoneyPlanAdapter can refill a recycled row
 * without looking them up again.
 */
package com.talnevel.app.qky.app.modules.crm.agreement.adapter;

import android.widget.TextView;

class MoneyPlanViewHolder{
	TextView moneyBackTimes;
	TextView moneyBackTime;
	TextView state;
	TextView moneyNum;
	TextView description;
	
	final MoneyPlanAdapter adapter;
	MoneyPlanViewHolder(MoneyPlanAdapter mMoneyPlanAdapter) {
		adapter = mMoneyPlanAdapter;
	}
}
