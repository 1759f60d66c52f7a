/*
 * Handles the HTTP callbacks of the add-need request sent by CEOCreateNeedActivity, working on
 * that activity's fields directly. onStart shows or reuses the activity's shared progress dialog
 * and onFinish dismisses it. onSuccess reads the reply's code field to either toast the server
 * message or open the member's demands screen and close the form.
 */
package com.talnevel.app.qky.app.modules.ceo.activity;

import android.content.Context;
import android.content.Intent;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

class AddNeedListener extends BaseListener {

	final CEOCreateNeedActivity activity;

	public AddNeedListener(CEOCreateNeedActivity activity, Context mContext) {
		super(mContext);
		this.activity = activity;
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
		JSONObject data = JSON.parseObject(content);

		if (data != null) {

			// Code "0" shows the server's msg text and code "1" means published; any other code,
			// or a null parse result, leaves the form open.
			if ("0".equals(data.getString("code"))) {
				AbToastUtil.showToast(activity.mContext, data.getString("msg"));
			} else if ("1".equals(data.getString("code"))) {
				AbToastUtil.showToast(activity.mContext, "发布成功");

				Intent intent = new Intent(activity.mContext, CEOSomeonePutDemandsActivity.class);
				intent.putExtra("sysid", activity.mMemberid);
				intent.putExtra("username", activity.mMemberName);
				activity.startActivity(intent);
				activity.finish();
			}

		}

	}

}
