/*
 * Handles the server reply when the task detail screen deletes its record. onStart shows the
 * activity's shared progress dialog, creating it the first time. onFinish dismisses it, catching
 * and logging a dismiss error so the callback does not throw. A code of "1" shows a success toast
 * and finishes the activity. Failures go to BaseListener, and the status code is logged.
 */
package com.talnevel.app.qky.app.modules.office.space.activity;

import android.content.Context;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

/**
 * Result handler for clickDelete's record deletion. On success it closes the screen without a
 * broadcast.
 */
class DeleteRecordListener3 extends BaseListener
{
	final EventTaskDetailActivity activity;

	public DeleteRecordListener3(EventTaskDetailActivity detailActivity, Context context)
	{
		super(context);
		activity = detailActivity;
	}

	@Override
	public void onFailure(int statusCode, String error, Throwable arg2) {
		super.onFailure(statusCode, error, arg2);
		AbLogUtil.i(activity.mContext, "statusCode = " + statusCode);
	}

	@Override
	public void onFinish() {
		try {
			if (activity.mDialog != null) {
				activity.mDialog.dismiss();
			}
		} catch (Exception e) {
			AbLogUtil.e(activity.mContext, "dimiss error");
		}
	}

	@Override
	public void onStart() {
		// Because the activity's dialog is reused, a second request started before this one
		// finishes keeps the same dialog instead of stacking a new one.
		if (activity.mDialog == null) {
			activity.mDialog = QkyCommonUtils.createProgressDialog(activity.mContext, "发送中...");
			activity.mDialog.show();
		} else {
			if (!activity.mDialog.isShowing()) {
				activity.mDialog.show();
			}
		}
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		JSONObject object = JSON.parseObject(content);
		if ("1".equals(object.getString("code"))) {
			// Closes only on code "1"; otherwise the server's msg is shown and the screen stays.
			AbToastUtil.showToast(activity.mContext, "删除成功");
			activity.finish();
		} else {
			AbToastUtil.showToast(activity.mContext, object.getString("msg"));
		}
		// The full response is logged on both outcomes.
		AbLogUtil.i(activity.mContext, object.toString());
	}
}
