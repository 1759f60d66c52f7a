/*
 * Opens the log marking screen for a feed event, using the event's typeid as the log id and also
 * sending the log author's id, the marker's id and the event id.
 */
package com.talnevel.app.qky.app.modules.office.space.adapter;

import android.content.Intent;
import android.view.View;

import com.talnevel.app.qky.app.model.space.Event;
import com.talnevel.app.qky.app.modules.office.log.activity.LogDetailMarkActivity;

//日志评论点击事件
class LogMarkClickListener implements View.OnClickListener {

    private final Event dynamic;
    final NewEventAdapter adapter;

    LogMarkClickListener(NewEventAdapter adapter, Event dynamic) {
        this.adapter = adapter;
        this.dynamic = dynamic;

    }

    @Override
    public void onClick(View v) {
        // A status of 1 makes the click do nothing, and any other status opens the screen.
        if (dynamic.getStatus() != 1) {
            Intent intent = new Intent(adapter.mContext, LogDetailMarkActivity.class);
            intent.putExtra("logid", dynamic.getTypeid());
            // getUser() must be non-null here, since its id is read without a check.
            intent.putExtra("loguserid", dynamic.getUser().getSysid());
            intent.putExtra("markuserid", dynamic.getMarkuserid());
            intent.putExtra("eventid", dynamic.getSysid());
            adapter.mContext.startActivity(intent);
        }
    }
}
