/*
 * Handles the server's reply to the apply submission sent from CrmAddApplyActivity. onStart shows
 * the activity's shared progress dialog and onFinish dismisses it. onSuccess treats a reply code
 * of "1" as success: it clears the reason, closes the screen and shows a toast, while any other
 * code shows the server's "msg" text.
 */
package com.talnevel.app.qky.app.modules.newcrm.customer.activity;

import android.content.Context;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

class CreateApplyListener extends BaseListener {

	/**
	 * The screen that sent the request; its dialog, context and reason field are read and changed
	 * here.
	 */
	final CrmAddApplyActivity activity;

	/**
	 * 提交申请接口返回监听器
	 * 
	 * @param addApplyActivity
	 * @param context
	 */
	public CreateApplyListener(CrmAddApplyActivity addApplyActivity,
			Context context) {
		super(context);
		this.activity = addApplyActivity;
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
		AbLogUtil.i(activity.mContext, "statusCode = " + statusCode);
	}

	@Override
	public void onFinish() {
		try {

			if (activity.mDialog != null) {
				activity.mDialog.dismiss();
			}

		} catch (Exception e) {

		}
	}

	@Override
	public void onStart() {
		// 开始
		if (activity.mDialog == null) {
			// The dialog is created on the first submit and kept on the activity, so a later
			// submit reuses the same dialog and only shows it again if it is hidden.
			activity.mDialog = QkyCommonUtils
					.createProgressDialog(activity.mContext, "提交中...");
			activity.mDialog.show();
		} else {

			if (!activity.mDialog.isShowing()) {
				activity.mDialog.show();
			}
		}

	}

	@Override
	public void onSuccess(int statusCode, String content) {
		// The reason text is cleared before finish, so the form is empty even if the activity is
		// shown again before it is destroyed.
		JSONObject jsonObject = JSON.parseObject(content);
		// 如果成功
		if ("1".equals(jsonObject.getString("code"))) {
			AbToastUtil.showToast(activity.mContext, "提交成功");
			activity.mApplyReasonEditText.getText().clear();
			activity.finish();
		} else {
			AbToastUtil.showToast(activity.mContext,
					jsonObject.getString("msg"));
		}
		AbLogUtil.i(activity.mContext, jsonObject.toString());
	}
}
