/*
 * Caches one bulletin row's child views so that recycled rows skip findViewById.
 */
package com.talnevel.app.qky.app.modules.office.bulletin.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder { 
	ImageView bulletinLevel;
	TextView bulletinContent;
	TextView bulletinTitle;
	TextView seeMore;
	TextView createrName;
	TextView createTime;
}
