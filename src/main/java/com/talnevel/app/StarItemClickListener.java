/*
 * Opens the phone dialer with the tapped entry's repPhone number.
 */
package com.talnevel.app;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

/**
 * 点击关注或拨打记录中的房源: 拨打房源电话
 */
class StarItemClickListener implements AdapterView.OnItemClickListener {
	final StarListActivity activity;

	StarItemClickListener(StarListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions at or past the size of stars are ignored, e.g. with three entries a tap on
		// position 3 does nothing.
		if (position >= activity.stars.size()) {
			return;
		}
		activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
				+ activity.stars.get(position).getRepPhone())));
	}
}
