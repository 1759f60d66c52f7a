/*
 * Closes the dialog given at construction whenever the view this listener is attached to is
 * clicked.
 */
package com.talnevel.app;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener2 implements android.view.View.OnClickListener {
	
	final CarLicenseDetailActivity activity;
    private final Dialog dialog;
    DismissDialogListener2(CarLicenseDetailActivity inActivity, Dialog dialog){
        this.activity = inActivity;
        this.dialog = dialog;
    }
 
    public void onClick(View v) {
        dialog.dismiss();
    }
 
}
