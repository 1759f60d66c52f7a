/*
 * Broadcast receiver registered by the detail activity: on RECORD_RECEIVED_ACTION it reloads page
 * one of that activity's records through refreshRecordList, and it ignores any other action.
 */
package com.talnevel.app.qky.app.modules.crm.chance.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class RecordReceiver extends BroadcastReceiver {

	public RecordReceiver(CrmChanceDetailActivity activity){
		this.activity = activity;
	}
	final CrmChanceDetailActivity activity;
	

	@Override
	public void onReceive(Context receiveContext, Intent intent) {
		if (CrmChanceDetailActivity.RECORD_RECEIVED_ACTION.equals(intent.getAction())) {
			activity.refreshRecordList();
		}
	}
}
