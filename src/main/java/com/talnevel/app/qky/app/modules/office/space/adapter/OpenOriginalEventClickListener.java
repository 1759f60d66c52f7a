/*
 * Opens the detail screen for the original event that a forwarded feed event points to, choosing
 * the screen from the original's type.
 */
package com.talnevel.app.qky.app.modules.office.space.adapter;

import android.content.Intent;
import android.view.View;

import com.talnevel.app.qky.app.model.space.Event;
import com.talnevel.app.qky.app.modules.office.space.activity.DynamicDetailActivity;
import com.talnevel.app.qky.app.modules.office.space.activity.EventDetailActivity;

class OpenOriginalEventClickListener implements View.OnClickListener {
    final NewEventAdapter adapter;
    private final Event dynamic;

    OpenOriginalEventClickListener(NewEventAdapter adapter, Event dynamic) {
        this.adapter = adapter;
        this.dynamic = dynamic;
    }

    @Override
    public void onClick(View v) {
        Event oevent = dynamic
                .getOriginalevent();
        // A click on an event with no original event does nothing.
        if (oevent != null) {
            int eventtype = 0;
            // The type arrives as a string, and a null or non-numeric value makes parseInt throw.
            // The exception is swallowed and eventtype stays 0, which leads to the dynamic detail
            // branch. For example, "3" becomes 3 and opens EventDetailActivity, while "abc"
            // becomes 0 and opens DynamicDetailActivity.
            try {
                eventtype = Integer.parseInt(oevent
                        .getEventtype());
            } catch (Exception e) {
            }
            if (eventtype == 3) {
                Intent intent = new Intent(
                        adapter.mContext, EventDetailActivity.class);
                intent.putExtra(
                        "typeid", oevent.getTypeid());
                adapter.mContext.startActivity(intent);
            } else {
                Intent intent = new Intent(
                        adapter.mContext, DynamicDetailActivity.class);
                // This branch passes the original event.
                intent.putExtra("event", oevent);
                adapter.mContext.startActivity(intent);
            }
        }
    }
}
