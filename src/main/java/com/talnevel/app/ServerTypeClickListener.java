/*
 * Opens the screen for a service type when its row is tapped, chosen by signCode. Code 1 opens
 * TenementRepairsActivity, 4 opens CarLicenseActivity and 5 opens CommonRepairsActivity, each
 * passed the type's id under "id". Codes 2, 3 and any other value do nothing.
 */
package com.talnevel.app;

import android.content.Intent;
import android.view.View;

class ServerTypeClickListener implements View.OnClickListener {
	final ServerTypeAdapter adapter;
	private final int position;

	ServerTypeClickListener(ServerTypeAdapter serverTypeAdapter, int position) {
		this.adapter = serverTypeAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// signCode is read at click time from the adapter's current items, using the index
		// captured when the row was bound.
		if (adapter.items.get(position).getSignCode() == 1) {
			Intent intent = new Intent(adapter.activity, TenementRepairsActivity.class);
			intent.putExtra("id", adapter.items.get(position).getId());
			adapter.activity.startActivity(intent);
		} else if (adapter.items.get(position).getSignCode() == 2) {
		} else if (adapter.items.get(position).getSignCode() == 3) {
		} else if (adapter.items.get(position).getSignCode() == 4) {
			Intent intent = new Intent(adapter.activity, CarLicenseActivity.class);
			intent.putExtra("id", adapter.items.get(position).getId());
			adapter.activity.startActivity(intent);
		} else if (adapter.items.get(position).getSignCode() == 5) {
			Intent intent = new Intent(adapter.activity, CommonRepairsActivity.class);
			intent.putExtra("id", adapter.items.get(position).getId());
			adapter.activity.startActivity(intent);
		}
	}
}
