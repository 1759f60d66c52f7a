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
			new CarLicenseSubmitTask(activity).execute(new String[]{activity.appPrefs
					.getInt("share_p_id", -1)
					+ "", activity.contactNameInput.getText()
					.toString(), activity.contactPhoneInput.getText()
					.toString(), activity.gateNumberInput.getText()
					.toString(), activity.plateRegionInput.getText()
					.toString()
					+ activity.plateNumberInput.getText().toString(), activity.carModelInput
					.getText().toString(), activity.carColorInput.getText()
					.toString(), activity.ownerPhoneInput.getText()
					.toString(), activity.userPrefs.getString(
							"buildId", ""),activity.unitCode,activity.userPrefs.getString(
									"corpId", "")});
		}
	}
}
