/*
 * Opens the detail screen for a feed event, choosing the screen from the event type number the
 * adapter passed in.
 */
package com.talnevel.app.qky.app.modules.office.space.adapter;

import android.content.Intent;
import android.view.View;

import com.talnevel.app.qky.app.model.space.Event;
import com.talnevel.app.qky.app.modules.office.space.activity.DynamicDetailActivity;
import com.talnevel.app.qky.app.modules.office.space.activity.EventDetailActivity;

class OpenEventClickListener implements View.OnClickListener {
    private final int type;
    final NewEventAdapter adapter;
    private final Event dynamic;

    /**
     * eventtype is fixed when the listener is built, so the click does not see a later change to
     * the event's type.
     */
    OpenEventClickListener(NewEventAdapter adapter, int eventtype, Event dynamic) {
        this.adapter = adapter;
        this.type = eventtype;
        this.dynamic = dynamic;
    }

    @Override
    public void onClick(View v) {
        // Type 3 opens the event detail screen keyed only by the event's typeid, while every other
        // type, including 0, opens the dynamic detail screen with the whole event object.
        if (type == 3) {
            Intent intent = new Intent(adapter.mContext,
                    EventDetailActivity.class);
            intent.putExtra("typeid", dynamic.getTypeid());
            adapter.mContext.startActivity(intent);
        } else {
            Intent intent = new Intent(adapter.mContext,
                    DynamicDetailActivity.class);
            intent.putExtra("event", dynamic);
            adapter.mContext.startActivity(intent);
        }

    }
}
