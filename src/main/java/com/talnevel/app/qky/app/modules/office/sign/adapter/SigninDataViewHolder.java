/*
 * Caches the date and weekday views of one sign-in day row.
 */
package com.talnevel.app.qky.app.modules.office.sign.adapter;

import android.widget.TextView;

class SigninDataViewHolder {
	
	TextView mSignData;
	TextView mSignWeek;
	final SigninDataAdapter adapter;

	SigninDataViewHolder(SigninDataAdapter adapter) {
		this.adapter = adapter;
	}
}
