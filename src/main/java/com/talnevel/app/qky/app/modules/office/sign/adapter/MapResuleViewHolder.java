/*
 * Caches the title, address and selection-image views of one POI row.
 */
package com.talnevel.app.qky.app.modules.office.sign.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class MapResuleViewHolder {
	
	TextView mMapAddress;
	TextView mMapAddressDetail;
	ImageView selectedView;
	final MapResuleAdapter adapter;

	MapResuleViewHolder(MapResuleAdapter adapter) {
		this.adapter = adapter;
	}
}
