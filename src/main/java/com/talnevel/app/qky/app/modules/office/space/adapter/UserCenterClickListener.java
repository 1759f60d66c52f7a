/*
 * Opens the personal center screen for the author of a feed event; its body matches the personal
 * center listener and sends getUser() as the user extra.
 */
package com.talnevel.app.qky.app.modules.office.space.adapter;

import android.content.Intent;
import android.view.View;

import com.talnevel.app.qky.app.model.space.Event;
import com.talnevel.app.qky.app.modules.office.personal.activity.PersonalCenterActivity;

class UserCenterClickListener implements View.OnClickListener {
    final NewEventAdapter adapter;
    private final Event dynamic;

    UserCenterClickListener(NewEventAdapter adapter, Event dynamic) {
        this.adapter = adapter;
        this.dynamic = dynamic;

    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.mContext, PersonalCenterActivity.class);
        // No null check is made, so the event must be non-null when the click fires.
        intent.putExtra("user", dynamic.getUser());
        adapter.mContext.startActivity(intent);
    }
}
