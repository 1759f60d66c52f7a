/*
 * Opens the CRM event detail screen for one feed event, passing the event itself, its list
 * position and an isComment flag set to true.
 */
package com.talnevel.app.qky.app.modules.office.space.adapter;

import android.content.Intent;
import android.view.View;

import com.talnevel.app.qky.app.model.space.Event;
import com.talnevel.app.qky.app.modules.office.space.activity.EventCrmDetailActivity;

class EventCrmClickListener implements View.OnClickListener {
    final NewEventAdapter adapter;
    private final Event dynamic;
    private final int position;

    EventCrmClickListener(NewEventAdapter adapter, Event dynamic, int position) {
        this.adapter = adapter;
        this.dynamic = dynamic;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.mContext, EventCrmDetailActivity.class);
        intent.putExtra("event", dynamic);
        intent.putExtra("position", position);
        intent.putExtra("isComment", true);
        // Unlike the comment listener, this starts the screen without asking for a result, so no
        // result comes back to the adapter's activity.
        adapter.mContext.startActivity(intent);
    }
}
