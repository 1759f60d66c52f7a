/*
 * Handles the reply to a reminder for a missing weekly log, sent from LogWeekFragment. onStart
 * shows the fragment's shared progress dialog, creating it on first use, and onFinish dismisses
 * it. onSuccess reports the outcome from the JSON "code" field.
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

/**
 * 提醒补发周报后的处理
 * 
 */
class LogRemindListener2 extends BaseListener {
	private final LogWeekFragment fragment;

	public LogRemindListener2(LogWeekFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;

	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
		AbLogUtil.i(fragment.mContext, "提醒失败");
		AbLogUtil.i(fragment.mContext, "statusCode = " + statusCode);
	}

	@Override
	public void onFinish() {
		// Exceptions from dismiss are swallowed, so finishing never throws.
		try {
			if (fragment.mDialog != null) {
				fragment.mDialog.dismiss();
			}
		} catch (Exception e) {
		}

	}

	@Override
	public void onStart() {
		if (fragment.mDialog == null) {
			fragment.mDialog = QkyCommonUtils.createProgressDialog(
					fragment.mContext, "获取中...");
			fragment.mDialog.show();
		} else {

			if (!fragment.mDialog.isShowing()) {

				fragment.mDialog.show();

			}
		}

	}

	@Override
	public void onSuccess(int statusCode, String headers) {
		// The logged parameters are the fragment's shared request params as they stand when the
		// reply arrives.
		LogUtils.i(LogWeekFragment.TAG,
				"提醒补发日志 = "
						+ fragment.mAbRequestParams
								.getParamString());
		JSONObject obj = JSON.parseObject(headers);

		if (obj != null) {

			// Code "0" shows the server's message and code "1" shows a fixed success toast; any
			// other code, or a null body, shows nothing.
			if ("0".equals(obj.getString("code"))) {
				// 提示失败
				AbToastUtil.showToast(fragment.mContext,
						obj.getString("msg"));

			} else if ("1".equals(obj
					.getString("code"))) {

				AbLogUtil.i(fragment.mContext, "提醒成功");
				Toast.makeText(fragment.mContext, "提醒成功", Toast.LENGTH_SHORT)
						.show();
			}

		}

	}

}
