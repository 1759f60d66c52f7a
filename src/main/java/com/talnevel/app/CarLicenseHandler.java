/*
 * On message code 100, starts a CarLicenseSubmitTask with the car license form values read
 * straight from the activity's fields and preference stores.
 */
package com.talnevel.app;

import android.os.Handler;
import android.os.Message;

class CarLicenseHandler extends Handler {
	final CarLicenseActivity activity;
	CarLicenseHandler(CarLicenseActivity activity){
		this.activity=activity;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 100) {
			// The array is positional: user id (-1 sent as "-1" when absent), contact, phone,
			// gate, region text joined to plate, model, color, owner phone, buildId, unitCode,
			// corpId.
			new CarLicenseSubmitTask(activity).execute(new String[]{activity.appPrefs
					.getInt("share_p_id", -1)
					+ "", activity.contactInput.getText()
					.toString(), activity.phoneInput.getText()
					.toString(), activity.gateInput.getText()
					.toString(), activity.region.getText()
					.toString()
					+ activity.plateInput.getText().toString(), activity.modelInput
					.getText().toString(), activity.colorInput.getText()
					.toString(), activity.ownerPhoneInput.getText()
					.toString(), activity.userPrefs.getString(
							"buildId", ""),activity.unitCode,activity.userPrefs.getString(
									"corpId", "")});
		}
	}
}
