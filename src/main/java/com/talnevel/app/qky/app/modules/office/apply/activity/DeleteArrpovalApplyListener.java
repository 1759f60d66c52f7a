/*
 * Handles the delete reply for the detail screen. onStart shows the activity's shared progress
 * dialog, creating it on first use, and onFinish dismisses it. A code of 1 returns RESULT_OK and
 * closes the screen; any other code shows the server's msg and leaves the screen open.
 */
package com.talnevel.app.qky.app.modules.office.apply.activity;

import android.app.Activity;
import android.content.Context;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

/**
 * 删除申请：成功后以RESULT_OK关闭详情页，列表随之移除该申请
 */
class DeleteArrpovalApplyListener extends BaseListener {
	final ApplyArrpovalDetailActivity activity;

	public DeleteArrpovalApplyListener(ApplyArrpovalDetailActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onStart() {
		if (activity.mDialog == null) {
			activity.mDialog = QkyCommonUtils.createProgressDialog(activity.mContext, "发送中...");
			activity.mDialog.show();
		} else if (!activity.mDialog.isShowing()) {
			activity.mDialog.show();
		}
	}

	@Override
	public void onFinish() {
		// Any exception from dismiss is swallowed, so onFinish never throws.
		try {
			if (activity.mDialog != null) {
				activity.mDialog.dismiss();
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		JSONObject object = JSON.parseObject(content);
		if ("1".equals(object.getString("code"))) {
			AbToastUtil.showToast(activity.mContext, "删除成功");
			// The result is set before finish so that the caller receives RESULT_OK.
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else {
			AbToastUtil.showToast(activity.mContext, object.getString("msg"));
		}
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
		AbLogUtil.i(activity.mContext, "statusCode = " + statusCode);
	}
}
