/*
 * Callbacks for the department save request from BackDepartmentEditActivlty. A progress dialog is
 * shown on start and dismissed on finish. On code "1" it broadcasts the BACK_COMPANY_MESSAGE_LIST
 * action, sets RESULT_OK and closes the edit screen. Any other code shows the server's message.
 */
package com.talnevel.app.qky.app.modules.office.backstage.activity;

import android.content.Context;
import android.content.Intent;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

class GetSaveDepartmentbybackListener extends BaseListener{

	final BackDepartmentEditActivlty activity;

	public GetSaveDepartmentbybackListener(BackDepartmentEditActivlty demoActivity, Context context) {
		super(context);
		this.activity = demoActivity;
	}
	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
		AbLogUtil.i(activity.mContext, "statusCode = " + statusCode);
		AbToastUtil.showToast(activity.mContext, "保存失败");
	}
	@Override
	public void onFinish() {
		// Does not call super.onFinish, and any exception thrown by dismiss is dropped.
		try {
			if (activity.mDialog != null) {
				activity.mDialog.dismiss();
			}
		} catch (Exception e) {
		}
	}
	@Override
	public void onStart() {
		super.onStart();
		// Uses the editor's dialog if it already exists, so repeated saves do not stack new
		// dialogs.
		if (activity.mDialog == null) {
			activity.mDialog = QkyCommonUtils.createProgressDialog(activity.mContext, "保存中...");
			activity.mDialog.show();
		}else if (!activity.mDialog.isShowing()) {
			activity.mDialog.show();
		}
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		JSONObject object = JSON.parseObject(content);
		if ("1".equals(object.getString("code"))) {
			AbToastUtil.showToast(activity.mContext, "保存成功");
			Intent intent = new Intent("com.talnevel.app.qky.BACK_COMPANY_MESSAGE_LIST");
			activity.sendBroadcast(intent);
			// Any caller waiting on a result from the editor receives RESULT_OK before it closes.
			activity.setResult(BackDepartmentEditActivlty.RESULT_OK);
			activity.finish();
		}else {
			AbToastUtil.showToast(activity.mContext, object.getString("msg"));
		}
		// Logs the whole parsed reply on both the success and the message branch.
		AbLogUtil.i(activity.mContext, object.toString());
	}
}
