/*
 * Receives messages for the repairs screen and, for message code 100, starts RepairSubmitTask2
 * with the form's current values. Those values are read from the activity's preferences and edit
 * fields when the message is handled, not when it is posted.
 */
package com.talnevel.app;

import android.os.Handler;
import android.os.Message;

class CommonRepairsHandler extends Handler {
	
	final CommonRepairsActivity activity;
	
	CommonRepairsHandler(CommonRepairsActivity inActivity){
		this.activity = inActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

        int what = msg.what;
        switch (what){
            case 100 :
                // The arguments are positional: repair id, corp id, stored user id (-1 if absent),
                // corp name, building id, phone, address, remark, extra value, then name; any
                // change must keep the order RepairSubmitTask2 reads them in.
                new RepairSubmitTask2(this.activity).execute(this.activity.repairId+"",this.activity.userPrefs.getString("corpId", ""),this.activity.sharePrefs.getInt("share_p_id", -1)+"",this.activity.userPrefs.getString("corpName", ""), this.activity.userPrefs.getString("buildId", ""),this.activity.phoneEdit.getText().toString(),this.activity.addressEdit.getText().toString(),this.activity.remarkText.getText().toString(),this.activity.extraValue,this.activity.nameEdit.getText().toString());
                break;
        }

	}
	
	
	
}
