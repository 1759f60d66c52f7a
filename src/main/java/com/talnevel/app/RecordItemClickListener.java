/*
 * Opens the detail screen for a tapped record, passing the record's id under "id" with request
 * code 100, after storing the tapped position in the activity's removedPosition.
 */
package com.talnevel.app;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

/**
 * Item点击事件
 *
 */
class RecordItemClickListener implements OnItemClickListener {

    final TenementRecordListActivity activity;

    RecordItemClickListener(TenementRecordListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        activity.removedPosition = position;
        Intent intent = new Intent(activity, TenementDeatilActivity.class);
        // position indexes activity.records directly, so it has to match the adapter's rows.
        intent.putExtra("id", activity.records.get(position).getId());
        activity.startActivityForResult(intent, 100);
    }
}
