/*
 * Opens the create-post screen to forward a feed event, passing the event's id and the id of the
 * event it came from.
 */
package com.talnevel.app.qky.app.modules.office.space.adapter;

import android.content.Intent;
import android.view.View;

import com.ab.util.AbLogUtil;
import com.talnevel.app.qky.app.model.space.Event;
import com.talnevel.app.qky.app.modules.office.space.activity.DynamicCreateActivity;

class ForwardClickListener implements View.OnClickListener {
    final NewEventAdapter adapter;
    private final Event dynamic;

    ForwardClickListener(NewEventAdapter adapter, Event dynamic) {
        this.adapter = adapter;
        this.dynamic = dynamic;

    }

    @Override
    public void onClick(View v) {
        AbLogUtil.i(adapter.mContext, "forward");
        Intent intent = new Intent(adapter.mContext, DynamicCreateActivity.class);
        if (dynamic != null) {
            intent.putExtra("eventid", dynamic.getSysid());
            // For a forwarded event the original's id is sent; otherwise the event's own id is
            // used, so oeventid is set whenever the event is not null.
            if (dynamic.getOriginalevent() != null)
                intent.putExtra("oeventid", dynamic.getOriginalevent().getSysid());
            else
                intent.putExtra("oeventid", dynamic.getSysid());
        }

        // Started for result with request code 2, distinct from the code 0 the comment listener
        // uses.
        adapter.mActivity.startActivityForResult(intent, 2);
    }
}
