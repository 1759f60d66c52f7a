/*
 * Click handler for the tv_n_doc view of the add-log dialog from LogMonthFragment.showDialog. It
 * launches LogAddActivity with the extra "type" set to 1, then dismisses the shared dialog, so
 * picking this entry closes the sheet.
 */
package com.talnevel.app.qky.app.modules.office.log.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.talnevel.app.qky.app.modules.office.log.activity.LogAddActivity;

class AddLogType1Listener implements View.OnClickListener {
    final LogMonthFragment logFragment;
    private final Dialog dialog;

    AddLogType1Listener(LogMonthFragment logFragment, Dialog dialog) {
        this.logFragment = logFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent toAddLogIntent = new Intent(logFragment.mContext, LogAddActivity.class);
        toAddLogIntent.putExtra("type", 1);
        logFragment.startActivity(toAddLogIntent);
        dialog.dismiss();
    }
}
