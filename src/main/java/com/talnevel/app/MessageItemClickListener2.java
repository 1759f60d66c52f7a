/*
 * Opens MessageDetailActivity for a tapped message row, passing its title, content, id and an
 * intype of 1.
 */
package com.talnevel.app;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talnevel.app.model.CompanyMessageModel;
import com.talnevel.app.model.MessageModel;

class MessageItemClickListener2 implements AdapterView.OnItemClickListener {
    final MessageActivity activity;

    MessageItemClickListener2(MessageActivity messageActivity) {
        this.activity = messageActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int arg2, long arg3) {
        // Positions at or past the end of messages, such as an extra row below the list, are
        // ignored.
        if (arg2 >= this.activity.messages.size()) {
            return;
        }
        Intent intent = new Intent(this.activity, MessageDetailActivity.class);
        // The MessageModel is read from the row view's tag rather than from messages, so the
        // adapter must tag each row. The id is passed as a string.
        intent.putExtra("title", ((MessageModel) view.getTag()).getTitle());
        intent.putExtra("content", ((MessageModel) view.getTag()).getContent());
        intent.putExtra("id", new StringBuilder(String.valueOf(((MessageModel) view.getTag()).getId())).toString());
        intent.putExtra("intype", "1");
        this.activity.startActivity(intent);
    }
}
