/*
 * Opens the activity's call dialog for the clicked row. It passes that row's telephone string and
 * service id, read from the adapter's list at click time.
 */
package com.talnevel.app;

import android.view.View;
import android.view.View.OnClickListener;

class ServiceUpdateDialogListener implements OnClickListener {

	final ServiceListAdapter adapter;
	private final int position;

	ServiceUpdateDialogListener(ServiceListAdapter serviceListAdapter, int position) {
		this.adapter = serviceListAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.showUpdateDialog(
				adapter.services.get(position).getTelPhone(),
				adapter.services.get(position).getId());
	}

}
