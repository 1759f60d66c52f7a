/*
 * Caches the label and selection indicator of one term row for TermAdapter's view recycling.
 */
package com.talnevel.app.qky.app.modules.crm.agreement.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class TermViewHolder{
	
	TextView textLabel;
	ImageView selectedView;
	
	final TermAdapter adapter;
	
	TermViewHolder(TermAdapter mTermAdapter) {
		adapter = mTermAdapter;
	}
	
}
