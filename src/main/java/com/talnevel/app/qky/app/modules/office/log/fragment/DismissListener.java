/*
 * Click handler for the tv_cancel view of the add-log dialog from LogMonthFragment.showDialog. A
 * click only dismisses the dialog passed to the constructor and starts nothing.
 */
package com.talnevel.app.qky.app.modules.office.log.fragment;

import android.app.Dialog;
import android.view.View;

class DismissListener implements View.OnClickListener {
    final LogMonthFragment logFragment;
    private final Dialog dialog;

    DismissListener(LogMonthFragment logFragment, Dialog dialog) {
        this.logFragment = logFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
