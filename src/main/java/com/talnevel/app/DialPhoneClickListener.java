/*
 * Handles the dial button in a call dialog. It starts a phone call, reports the call to the server
 * through ServiceUpdateNumTask with type code "2", then closes the dialog.
 */
package com.talnevel.app;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

class DialPhoneClickListener implements OnClickListener {

	final CompanyInternetListActivity activity;
	private final String phone;
	private final int serviceId;
	private final Dialog dialog;

	DialPhoneClickListener(CompanyInternetListActivity companyInternetListActivity, String phone,
			int id, Dialog dialog) {
		this.activity = companyInternetListActivity;
		this.phone = phone;
		this.serviceId = id;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The dialed number is phone without its first and last characters, so for length n it
		// keeps indices 1 to n-2. A one-character or empty string makes substring throw.
		Intent intent = new Intent(
				"android.intent.action.CALL",
				Uri
						.parse("tel:"
								+ phone
										.substring(
												1,
												phone
														.length() - 1)));
		activity.startActivity(intent);
		ServiceUpdateNumTask task = new ServiceUpdateNumTask(activity);
		task.execute(serviceId + "", "2");
		dialog.dismiss();

	}

}
