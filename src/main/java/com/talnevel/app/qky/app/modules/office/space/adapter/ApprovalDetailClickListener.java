/*
 * Opens ApplyArrpovalDetailActivity for the approval behind an event. It passes the apply id taken
 * from the event's typeid, the event itself and the poster's sysid under "sisid".
 */
package com.talnevel.app.qky.app.modules.office.space.adapter;

import android.content.Intent;
import android.view.View;

import com.talnevel.app.qky.app.model.space.Event;
import com.talnevel.app.qky.app.modules.office.apply.activity.ApplyArrpovalDetailActivity;

final class ApprovalDetailClickListener implements View.OnClickListener {
	final NewEventAdapter adapter;
	private final Event dynamic;

	ApprovalDetailClickListener(NewEventAdapter adapter, Event dynamic) {
		this.adapter = adapter;
		this.dynamic = dynamic;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.mContext,
				ApplyArrpovalDetailActivity.class);
		intent.putExtra("applyid", dynamic.getTypeid());
		intent.putExtra("event", dynamic);
		// The event's user is read without a check, so it must be set.
		intent.putExtra("sisid", dynamic.getUser().getSysid());
		adapter.mContext.startActivity(intent);
	}

}
