/*
 * Opens LogDetailActivity for the log behind an event. It passes the log id from typeid, the
 * poster's sysid as "sisid", the event, its row position and isComment set to true.
 */
package com.talnevel.app.qky.app.modules.office.space.adapter;

import android.content.Intent;
import android.view.View;

import com.talnevel.app.qky.app.model.space.Event;
import com.talnevel.app.qky.app.modules.office.log.activity.LogDetailActivity;

final class LogDetailClickListener implements View.OnClickListener {
	final NewEventAdapter adapter;
	private final Event dynamic;
	private final int position;

	LogDetailClickListener(NewEventAdapter adapter, Event dynamic,
			int position) {
		this.adapter = adapter;
		this.dynamic = dynamic;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.mContext, LogDetailActivity.class);
		intent.putExtra("logid", dynamic.getTypeid());
		// The event's user is read without a check, so every event passed here needs one.
		intent.putExtra("sisid", dynamic.getUser().getSysid());
		intent.putExtra("event", dynamic);
		intent.putExtra("position", position);
		intent.putExtra("isComment", true);
		adapter.mContext.startActivity(intent);
	}

}
