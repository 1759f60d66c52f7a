/*
 * Runs on the UI thread and, on message 100 (the code ImageUploadTask3 posts after the last image
 * upload), starts RepairSubmitTask with the repair form's values.
 */
package com.talnevel.app;

import android.os.Handler;
import android.os.Message;

class RepairSubmitHandler extends Handler {

	final TenementRepairsActivity activity;

	RepairSubmitHandler(TenementRepairsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 100:
			// The thirteen arguments must stay in the order RepairSubmitTask reads them; a missing
			// share_p_id is sent as "-1", and uploadedImages may be null.
			new RepairSubmitTask(activity).execute(activity.repairId + "", activity.serviceTypeId + "", activity.userInfoPrefs.getString(
			        "corpId", ""), activity.sharePrefs.getInt("share_p_id", -1) + "", activity.userInfoPrefs.getString("corpName", ""),
			        activity.userInfoPrefs.getString("buildId", ""), activity.userPhoneInput.getText().toString(), activity.timeId + "",
			        activity.doorNumberInput.getText().toString(), activity.remarkText.getText().toString(), activity.uploadedImages,
			        activity.userNameInput.getText().toString(), activity.serviceTypeText.getText().toString());
			break;
		}
	}
}
