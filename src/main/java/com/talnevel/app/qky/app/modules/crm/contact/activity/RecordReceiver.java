/*
 * Reloads the contact detail screen's record list from page 1 when the record-added broadcast
 * arrives; the action is checked again, so other intents are ignored.
 */
package com.talnevel.app.qky.app.modules.crm.contact.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 联系人添加跟进记录反馈广播接收器
 */
public class RecordReceiver extends BroadcastReceiver {
	final CrmContactDetailActivity activity;

	public RecordReceiver(CrmContactDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (CrmContactDetailActivity.RECORD_RECEIVED_ACTION.equals(intent.getAction())) {
			activity.refreshRecordList();
		}
	}
}
