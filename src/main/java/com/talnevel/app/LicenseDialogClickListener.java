/*
 * Dialog button handler that starts a DrawCarLicenseTask for the activity's carId and then
 * dismisses the dialog.
 */
package com.talnevel.app;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

class LicenseDialogClickListener implements OnClickListener {

	final CarLicenseDetailActivity activity;

    private final int type;
    private final Dialog dialog;

	LicenseDialogClickListener(CarLicenseDetailActivity activity, int type, Dialog dialog) {
		this.activity = activity;

        this.type = type;
        this.dialog = dialog;
    }

	@Override
	public void onClick(View view) {
        // Type 1 sends "3" as the task's second argument; any other type sends "2".
        if (type == 1) {
        	new DrawCarLicenseTask(activity).execute(activity.carId + "", "3");
        } else {
        	new DrawCarLicenseTask(activity).execute(activity.carId + "", "2");
        }
        dialog.dismiss();
    }
}
