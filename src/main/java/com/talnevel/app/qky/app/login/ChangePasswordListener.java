/*
 * Handles the reset-password request for ResetPasswordActivity. onStart shows a progress dialog
 * stored on the activity, and onFinish dismisses it. onSuccess reads the JSON reply: a code of "1"
 * closes the activity, and any other code shows the server's msg text.
 */
package com.talnevel.app.qky.app.login;

import android.content.Context;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

/**
 * CLASS: 修改密码接收数据处理接口
 **/
class ChangePasswordListener extends BaseListener {

	final ResetPasswordActivity activity;

	public ChangePasswordListener(ResetPasswordActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, String content) {

		JSONObject jsonData = JSON.parseObject(content);

		// 修改成功
		if ("1".equals(jsonData.getString("code"))) {
			AbToastUtil.showToast(activity.mContext, "密码修改成功");
			// 结束
			activity.finish();

		} else {
			// 修改失败
			AbToastUtil.showToast(activity.mContext, jsonData.getString("msg"));
		}
		AbLogUtil.i(activity.mContext, jsonData.toString());

	}

	@Override
	public void onStart() {
		if (activity.mDialog == null) {
			// The dialog is created once and kept in activity.mDialog, so a repeat submit reuses
			// it and only shows it again when it is hidden.
			activity.mDialog = QkyCommonUtils.createProgressDialog(activity.mContext, "提交中...");
			activity.mDialog.show();
		} else if (!activity.mDialog.isShowing()) {
			activity.mDialog.show();
		}
	}

	@Override
	public void onFinish() {
		try {
			// Exceptions thrown by dismiss are caught here, so they do not leave this callback.
			if (activity.mDialog != null) {
				activity.mDialog.dismiss();
			}
		} catch (Exception e) {

		}
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
		// Runs after BaseListener's own failure handling; only the status code is added to the
		// log.
		AbLogUtil.i(activity.mContext, "statusCode = " + statusCode);
	}
}
