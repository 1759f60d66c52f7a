/*
 * Click handler for one Event row: it opens TaskDetailActivity from the adapter's mContext and
 * passes the event's typeid and the event itself.
 */
package com.talnevel.app.qky.app.modules.office.space.adapter;

import android.content.Intent;
import android.view.View;

import com.talnevel.app.qky.app.model.space.Event;
import com.talnevel.app.qky.app.modules.office.task.activity.TaskDetailActivity;

final class TaskDetailClickListener implements View.OnClickListener {
	final NewEventAdapter adapter;
	private final Event dynamic;

	TaskDetailClickListener(NewEventAdapter adapter, Event dynamic) {
		this.adapter = adapter;
		this.dynamic = dynamic;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.mContext, TaskDetailActivity.class);
		intent.putExtra("typeid", dynamic.getTypeid());
		// This putExtra overload compiles only because Event is Serializable or Parcelable; the
		// typeid also goes in as its own extra.
		intent.putExtra("event", dynamic);
		adapter.mContext.startActivity(intent);
	}

}
