/*
 * Opens GrabDeatilActivity for the tapped grab record, passing its order id and creator id as
 * "order_id" and "user_id".
 */
package com.talnevel.app;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talnevel.app.model.GrabModel;

/**
 * 抢单记录点击: 打开该单的抢单详情
 */
class GrabItemClickListener implements AdapterView.OnItemClickListener {
	final GrabListActivity activity;

	GrabItemClickListener(GrabListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps past the loaded records, such as on a footer row, are ignored.
		if (position >= activity.grabs.size()) {
			return;
		}
		GrabModel grab = activity.grabs.get(position);
		Intent intent = new Intent(activity, GrabDeatilActivity.class);
		intent.putExtra("order_id", grab.getOrderId());
		intent.putExtra("user_id", grab.getCreId());
		activity.startActivity(intent);
	}
}
