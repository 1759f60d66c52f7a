/*
 * Opens the detail screen for the clicked row of ServiceListAdapter. It first reports the view to
 * the server through ServiceUpdateNumTask with type code "1". It then starts CompanyDetailActivity
 * with the row's CompanyServiceModel as the serializable extra "model".
 */
package com.talnevel.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

class ServiceItemClickListener implements OnClickListener {
	final ServiceListAdapter adapter;
	private final int position;

	ServiceItemClickListener(ServiceListAdapter serviceListAdapter, int position) {
			this.adapter = serviceListAdapter;
			this.position = position;
	}

	@Override
	public void onClick(View v) {
		ServiceUpdateNumTask task = new ServiceUpdateNumTask(adapter.activity);
		task.execute(adapter.services.get(position).getId() + "","1");
		Intent intent = new Intent(adapter.activity, CompanyDetailActivity.class);
		Bundle data = new Bundle();
		data.putSerializable("model",
				adapter.services.get(position));
		intent.putExtras(data);
		this.adapter.activity.startActivity(intent);
	}
}
