/*
 * Opens the detail screen for one feed event in comment mode, passing the event, its list position
 * and an isComment flag.
 */
package com.talnevel.app.qky.app.modules.office.space.adapter;

import android.content.Intent;
import android.view.View;

import com.talnevel.app.qky.app.model.space.Event;
import com.talnevel.app.qky.app.modules.office.space.activity.DynamicDetailActivity;

class CommentClickListener implements View.OnClickListener {
    final NewEventAdapter adapter;
    private final Event dynamic;
    private final int position;

    CommentClickListener(NewEventAdapter adapter, Event dynamic, int position) {
        this.adapter = adapter;
        this.dynamic = dynamic;
        this.position = position;

    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.mContext, DynamicDetailActivity.class);
        intent.putExtra("event", dynamic);
        intent.putExtra("position", position);
        intent.putExtra("isComment", true);
        // Started for result with request code 0 on the adapter's activity, so that activity's
        // onActivityResult runs when the detail screen finishes, and the position extra tells
        // which row was opened.
        adapter.mActivity.startActivityForResult(intent, 0);
    }
}
