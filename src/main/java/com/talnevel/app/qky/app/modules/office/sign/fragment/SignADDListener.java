/*
 * Tracks one submit-sign-in request started by addSignIn. onStart shows a progress dialog kept in
 * the fragment's mDialog. onSuccess shows the outcome and, on code "1", calls initParams to reload
 * today's list. onFinish re-enables the sign-in image that addSignIn disabled and dismisses the
 * dialog.
 */
package com.talnevel.app.qky.app.modules.office.sign.fragment;

import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

class SignADDListener extends AbStringHttpResponseListener {

	final SigninIndoorFragment fragment;

	SignADDListener(SigninIndoorFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
		LogUtils.i("SigninIndoorFragment", "requestParams = "+ fragment.mAbRequestParams.getParamString());
		// The dialog is created for the first request and reused afterwards, and it is shown again
		// only if hidden.
		if (fragment.mDialog == null) {
			fragment.mDialog = QkyCommonUtils.createProgressDialog(fragment.mContext, "发送中...");
			fragment.mDialog.show();
		} else {
			if (!fragment.mDialog.isShowing()) {
				fragment.mDialog.show();
			}
		}
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		JSONObject jsonObject;
		try {
			jsonObject = JSON.parseObject(content);
		} catch (Exception e) {
			jsonObject = null;
		}
		// A reply that fails to parse or parses to null becomes an empty object, so it falls to
		// the failure branch with the default message.
		if (jsonObject == null) {
			jsonObject = new JSONObject();
		}
		if ("1".equals(jsonObject.getString("code"))) {// 成功
			AbToastUtil.showToast(fragment.mContext, "签到成功");
			fragment.initParams();// 刷新签到列表
		} else {
			String msg = jsonObject.getString("msg");
			if (msg == null) {
				msg = "签到失败";
			}
			AbToastUtil.showToast(fragment.mContext, msg);
		}
		AbLogUtil.i(fragment.mContext, jsonObject.toString());
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		AbLogUtil.i(fragment.mContext, "statusCode = " + statusCode);
	}

	@Override
	public void onFinish() {
		fragment.mSigninImageView.setClickable(true);
		// Errors from dismiss are ignored, and the image has already been re-enabled above.
		try {
			if (fragment.mDialog != null) {
				fragment.mDialog.dismiss();
			}
		} catch (Exception e) {
		}

	}
}
