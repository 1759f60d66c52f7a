/*
 * Negative-button handler for the office change dialog; its click does nothing beyond the dialog's
 * own dismissal.
 */
package com.talnevel.app;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final OfficeItemClickListener owner;

	CancelClickListener(OfficeItemClickListener officeItemClickListener){
		this.owner=officeItemClickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
