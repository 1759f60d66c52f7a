/*
 * Opens the record list for a service type when its count area is tapped, chosen by signCode. Code
 * 1 opens TenementRecordListActivity, 4 opens CarLicenseListActivity and 5 opens
 * CommonRepairsListActivity. Codes 2, 3 and any other value do nothing.
 */
package com.talnevel.app;

import android.content.Intent;
import android.view.View;

class ServerTypeListClickListener implements View.OnClickListener {
	final ServerTypeAdapter adapter;
	private final int position;

	ServerTypeListClickListener(ServerTypeAdapter adapter,
			int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Unlike the whole-row listener, no id extra is put on these intents, so each list screen
		// gets no type-specific value from here.
		if (adapter.items.get(position).getSignCode() == 1) {
			Intent intent = new Intent(adapter.activity,
					TenementRecordListActivity.class);
			adapter.activity.startActivity(intent);
		} else if (adapter.items.get(position).getSignCode() == 2) {
		} else if (adapter.items.get(position).getSignCode() == 3) {
		} else if (adapter.items.get(position).getSignCode() == 4) {
			Intent intent = new Intent(adapter.activity,
					CarLicenseListActivity.class);
			adapter.activity.startActivity(intent);
		} else if (adapter.items.get(position).getSignCode() == 5) {
			Intent intent = new Intent(adapter.activity,
					CommonRepairsListActivity.class);
			adapter.activity.startActivity(intent);
		}
	}
}
