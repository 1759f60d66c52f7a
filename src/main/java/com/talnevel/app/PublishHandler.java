/*
 * Runs on the UI thread and, when it receives message 100, starts AddDynamicTask with the
 * create-post screen's content, user id, building id and dynamicText. These are the same four
 * arguments the text-only branch of PublishClickListener sends. Other message codes are ignored.
 */
package com.talnevel.app;

import android.os.Handler;
import android.os.Message;

class PublishHandler extends Handler {

    final CompanyRingCreateDynamicActivity activity;

    PublishHandler(CompanyRingCreateDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Values are read from the activity only when the message arrives, so edits made in the
        // meantime are included.
        if (msg.what == 100) {
            AddDynamicTask aTask = new AddDynamicTask(activity);
            aTask.execute(activity.contentEdit.getText().toString(),
                    activity.sharedPrefs.getInt("share_p_id", -1) + "",
                    activity.userPrefs.getString("buildId", ""),
                    activity.dynamicText);
        }
    }
}
