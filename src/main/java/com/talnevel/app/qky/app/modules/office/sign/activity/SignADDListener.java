/*
 * Listener for the sign-in request. onStart logs the parameters and shows a progress dialog kept
 * on the activity, which onFinish dismisses. A "code" of "1" shows a success toast and closes the
 * activity. Any other body shows the server's "msg", or a fallback text when none is given.
 */
package com.talnevel.app.qky.app.modules.office.sign.activity;

import android.content.Context;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

class SignADDListener extends BaseListener {


	final FootPrintActivity activity;
	
	public SignADDListener(FootPrintActivity activity,Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onStart() {
		LogUtils.i(FootPrintActivity.TAG, "requestParams = " + activity.mAbRequestParams.getParamString());
			// The dialog is created once and stored on the activity, so later sign-in attempts
			// reshow the same one.
			if (activity.mDialog == null) {
				activity.mDialog = QkyCommonUtils.createProgressDialog(activity.mContext, "发送中...");
				activity.mDialog.show();
			} else if (!activity.mDialog.isShowing()) {
				activity.mDialog.show();
			}
	}

	@Override
	public void onFinish() {
		try {
			// Any exception while dismissing, for example when the window is already gone, is
			// ignored.
			if (activity.mDialog != null) {
				activity.mDialog.dismiss();
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
		AbLogUtil.i(activity.mContext, "statusCode = " + statusCode);
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		JSONObject mObject;
		try {
			// An unparseable or null body becomes an empty object. getString then returns null, so
			// the failure branch runs with the fallback text.
			mObject = JSON.parseObject(content);
		} catch (Exception e) {
			mObject = null;
		}
		if (mObject == null) {
			mObject = new JSONObject();
		}
		if ("1".equals(mObject.getString("code"))) {
			AbToastUtil.showToast(activity.mContext, "签到成功");
			activity.finish();
		} else {
			String msg = mObject.getString("msg");
			if (msg == null) {
				msg = "签到失败";
			}
			AbToastUtil.showToast(activity.mContext, msg);
		}
		AbLogUtil.i(activity.mContext, mObject.toString());
	}
}
