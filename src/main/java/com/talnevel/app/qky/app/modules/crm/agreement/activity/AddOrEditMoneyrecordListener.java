/*
 * Handles the server reply to the add-money-record request sent by CrmAddMoneyRecordActivity.
 * onStart shows a progress dialog kept in the activity's mDialog field, and onFinish dismisses it.
 * onSuccess closes the activity with RESULT_OK when the reply's code is "1"; otherwise it toasts
 * the reply's msg.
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

class AddOrEditMoneyrecordListener extends BaseListener {

	final CrmAddMoneyRecordActivity activity;

	public AddOrEditMoneyrecordListener(CrmAddMoneyRecordActivity activity,
			Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
		LogUtils.i(CrmAddMoneyRecordActivity.TAG, "statusCode = " + statusCode);
	}

	@Override
	public void onFinish() {
		if (activity.mDialog != null) {
			activity.mDialog.dismiss();
		}
	}

	@Override
	public void onStart() {
		// Creates the dialog once and stores it on the activity, so later saves re-show the same
		// instance instead of building a new one.
		if (activity.mDialog == null) {
			activity.mDialog = QkyCommonUtils.createProgressDialog(activity.mContext,
					"创建中...");
			activity.mDialog.show();
		} else if (!activity.mDialog.isShowing()) {
			activity.mDialog.show();
		}
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		JSONObject json = JSON.parseObject(content);
		// Only code "1" counts as success; any other value leaves the form open so the user can
		// correct it.
		if ("1".equals(json.getString("code"))) {
			activity.setResult(Activity.RESULT_OK);
			activity.finish(); 
		} else {
			AbToastUtil.showToast(activity. mContext, json.getString("msg"));
		}
		LogUtils.i(CrmAddMoneyRecordActivity.TAG, json.toString());
	}
}
