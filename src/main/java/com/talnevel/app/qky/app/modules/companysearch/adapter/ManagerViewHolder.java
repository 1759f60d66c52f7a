/*
 * Caches the two TextViews of one manager row, kept by ManagerAdapter as the row view's tag.
 */
package com.talnevel.app.qky.app.modules.companysearch.adapter;

import android.widget.TextView;

class ManagerViewHolder {
	final ManagerAdapter adapter;  

	TextView contactName;//姓名
	TextView post;//职务
	
	
	ManagerViewHolder(ManagerAdapter roleAdapter) {  
		this.adapter = roleAdapter;  
	}

}
