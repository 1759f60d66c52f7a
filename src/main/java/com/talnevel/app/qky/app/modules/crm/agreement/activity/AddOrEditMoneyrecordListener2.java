/*
 * Handles the server's reply to the money-record save sent from CrmMoneyRecordEditActivity.
 * onStart shows the activity's shared progress dialog, creating it on first use, and onFinish
 * dismisses it. onSuccess parses the JSON body and either closes the activity with RESULT_OK or
 * toasts the server's "msg". Failures go through BaseListener's handling and also log the status
 * code.
 */
package com.talnevel.app.qky.app.modules.crm.agreement.activity;

import android.app.Activity;
import android.content.Context;

import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

class AddOrEditMoneyrecordListener2 extends BaseListener {
	final CrmMoneyRecordEditActivity activity;

	public AddOrEditMoneyrecordListener2(CrmMoneyRecordEditActivity activity,
			Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		JSONObject json = JSON.parseObject(content);
		// Only the exact string "1" counts as success; any other code, including a missing one,
		// keeps the form open so the user can correct it.
		if ("1".equals(json.getString("code"))) {
			// RESULT_OK tells whichever screen started this one for a result that the record was
			// saved.
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else {
			AbToastUtil.showToast(activity.mContext, json.getString("msg"));
		}
		LogUtils.i(CrmMoneyRecordEditActivity.TAG, json.toString());
	}

	@Override
	public void onStart() {
		// The dialog lives on the activity, so a second save reuses the same instance instead of
		// stacking a new one.
		if (activity.mDialog == null) {
			activity.mDialog = QkyCommonUtils.createProgressDialog(
					activity.mContext, "发送中...");
			activity.mDialog.show();
		} else if (!activity.mDialog.isShowing()) {
			activity.mDialog.show();
		}
	}

	@Override
	public void onFinish() {
		// Any exception from dismiss is swallowed so it cannot escape the finish callback.
		try {
			if (activity.mDialog != null) {
				activity.mDialog.dismiss();
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
		LogUtils.i(CrmMoneyRecordEditActivity.TAG, "statusCode = " + statusCode);
	};
}
