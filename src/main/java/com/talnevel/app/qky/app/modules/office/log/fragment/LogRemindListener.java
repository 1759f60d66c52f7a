/*
 * Handles the reply to a reminder request sent from LogFragment's item clicks. onStart shows the
 * fragment's shared progress dialog, onSuccess shows the server's message for code "0" or a
 * success toast for "1", onFailure logs the status, and onFinish dismisses the dialog.
 */
package com.talnevel.app.qky.app.modules.office.log.fragment;

import android.content.Context;
import android.widget.Toast;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

class LogRemindListener extends BaseListener {

	final LogFragment logFragment;

	public LogRemindListener(LogFragment logFragment, Context context) {
		super(context);
		this.logFragment = logFragment;
	}

	@Override
	public void onStart() {
		// The dialog is created once and kept on the fragment; later requests reuse it and show it
		// only if it is hidden.
		if (logFragment.mDialog == null) {
			logFragment.mDialog = QkyCommonUtils.createProgressDialog(logFragment.mContext, "获取中...");
			logFragment.mDialog.show();
		} else {
			if (!logFragment.mDialog.isShowing()) {
				logFragment.mDialog.show();
			}
		}
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		LogUtils.i(LogFragment.TAG, "提醒补发日志 = " + logFragment.mAbRequestParams.getParamString());
		JSONObject jo = JSON.parseObject(content);
		if (jo != null) {
			// Other codes, and a body that parses to null, show nothing.
			if ("0".equals(jo.getString("code"))) {
				AbToastUtil.showToast(logFragment.mContext, jo.getString("msg"));
			} else if ("1".equals(jo.getString("code"))) {
				AbLogUtil.i(logFragment.mContext, "提醒成功");
				Toast.makeText(logFragment.mContext, "提醒成功", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
		AbLogUtil.i(logFragment.mContext, "提醒失败");
		AbLogUtil.i(logFragment.mContext, "statusCode = " + statusCode);
	}

	@Override
	public void onFinish() {
		// Any exception from dismissing is ignored, so onFinish never throws.
		try {
			if (logFragment.mDialog != null) {
				logFragment.mDialog.dismiss();
			}
		} catch (Exception e) {

		}
	}

}
