/*
 * Caches the views of one sign-record row: the connector line, background, label, time, address,
 * state and second line.
 */
package com.talnevel.app.qky.app.modules.office.sign.adapter;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class SignTodayViewHolder {
	
	RelativeLayout signLine;
	LinearLayout signBack;
	TextView signTimeStste;
	TextView signTime;
	TextView signAddress;
	TextView signState;
	LinearLayout signLinearTwo;
	final SignTodayAdapter adapter;

	SignTodayViewHolder(SignTodayAdapter adapter) {
		this.adapter = adapter;
	}
}
