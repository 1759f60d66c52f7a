/*
 * Returns the tapped time option to the caller: its name and id go into the result intent under
 * "name" and "id" with RESULT_OK, and the screen finishes.
 */
package com.talnevel.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

/**
 * 时间项点击事件
 * 
 *
 */
class TimeItemClickListener implements OnItemClickListener {

    final TenementTimeActivity activity;

    TimeItemClickListener(TenementTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        Intent intent = new Intent();
        // position indexes timeOptions directly, so the list shown must be that same list.
        intent.putExtra("name", activity.timeOptions.get(position).getName());
        intent.putExtra("id", activity.timeOptions.get(position).getId());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
