/*
 * Broadcast receiver registered by the detail activity that reloads its first record page through
 * refreshRecordList when RECORD_RECEIVED_ACTION arrives; other actions are ignored.
 */
package com.talnevel.app.qky.app.modules.crm.agreement.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class RecordReceiver extends BroadcastReceiver {

	final CrmAgreementDetailActivity mActivity;
	
	public RecordReceiver(CrmAgreementDetailActivity activity){
		mActivity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (CrmAgreementDetailActivity.RECORD_RECEIVED_ACTION.equals(intent.getAction())) {
			mActivity.refreshRecordList();
		}
	}

}
