/*
 * Click handler for one Event row: on click it starts PersonalCenterActivity from the adapter's
 * mContext and passes the event's user under the "user" extra.
 */
package com.talnevel.app.qky.app.modules.office.space.adapter;

import android.content.Intent;
import android.view.View;

import com.talnevel.app.qky.app.model.space.Event;
import com.talnevel.app.qky.app.modules.office.personal.activity.PersonalCenterActivity;

final class PersonalCenterClickListener2 implements View.OnClickListener {
	final NewEventAdapter adapter;
	private final Event dynamic;

	PersonalCenterClickListener2(NewEventAdapter adapter, Event dynamic) {
		this.adapter = adapter;
		this.dynamic = dynamic;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.mContext,
				PersonalCenterActivity.class);
		// The user is read at click time, not at construction, so the current value on the event
		// is sent.
		intent.putExtra("user", dynamic.getUser());
		adapter.mContext.startActivity(intent);
	}
}
