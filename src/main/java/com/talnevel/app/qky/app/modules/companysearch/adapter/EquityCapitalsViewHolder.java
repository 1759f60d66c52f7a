/*
 * Caches the twelve TextViews of one equity row, set once by EquityCapitalsAdapter and kept as the
 * row's tag, plus the adapter that created it.
 */
package com.talnevel.app.qky.app.modules.companysearch.adapter;

import android.widget.TextView;

class EquityCapitalsViewHolder {
	final EquityCapitalsAdapter adapter;  

	TextView gdlxmc;
	TextView gdmc;
	TextView zjlx;
	TextView zjhm;
	TextView rje;
	TextView sje;
	TextView rjcze;
	TextView rjczfs;
	TextView rjczsj; 
	TextView sjcze;
	TextView sjczfs;
	TextView sjczsj;
	
	
	EquityCapitalsViewHolder(EquityCapitalsAdapter roleAdapter) {  
		this.adapter = roleAdapter;  
	}

}
