/*
 * Opens EventCrmDetailActivity for an event, passing the event, its row position in the adapter
 * and isComment set to true.
 */
package com.talnevel.app.qky.app.modules.office.space.adapter;

import android.content.Intent;
import android.view.View;

import com.talnevel.app.qky.app.model.space.Event;
import com.talnevel.app.qky.app.modules.office.space.activity.EventCrmDetailActivity;

final class EventCrmClickListener2 implements View.OnClickListener {
	final NewEventAdapter adapter;
	private final Event dynamic;
	private final int position;

	EventCrmClickListener2(NewEventAdapter adapter, Event dynamic,
			int position) {
		this.adapter = adapter;
		this.dynamic = dynamic;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.mContext,
				EventCrmDetailActivity.class);
		intent.putExtra("event", dynamic);
		// position is the value captured when this listener was created for the row.
		intent.putExtra("position", position);
		intent.putExtra("isComment", true);
		adapter.mContext.startActivity(intent);

	}

}
