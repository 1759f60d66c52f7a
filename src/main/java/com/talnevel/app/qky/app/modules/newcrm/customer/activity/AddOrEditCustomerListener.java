/*
 * Handles the response to the customer save request sent by CrmCustomerCompileDetailActivity.
 * onStart shows the activity's progress dialog, and onFinish dismisses it. onSuccess reads the
 * JSON body and either closes the activity or toasts the server's "msg". It reads and writes the
 * activity's mContext and mDialog fields directly rather than holding its own state.
 */
package com.talnevel.app.qky.app.modules.newcrm.customer.activity;

import android.content.Context;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

class AddOrEditCustomerListener extends BaseListener{

	final CrmCustomerCompileDetailActivity activity;
	public AddOrEditCustomerListener(CrmCustomerCompileDetailActivity activity,Context context) {
		super(context);
		this.activity=activity;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		JSONObject object = JSON.parseObject(content);
		// Success depends only on the body's "code" being the string "1", so any other or missing
		// code keeps the activity open even when the HTTP call itself succeeded.
		if ("1".equals(object.getString("code"))) {
			AbToastUtil.showToast(activity.mContext, "保存成功");
			activity.finish();
		} else {
			AbToastUtil.showToast(activity.mContext, object.getString("msg"));
		}
		AbLogUtil.i(activity.mContext, object.toString());
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
		AbLogUtil.i(activity.mContext, "statusCode = " + statusCode);
		AbToastUtil.showToast(activity.mContext, "保存失败");
	}

	@Override
	public void onStart() {
		// The dialog is created only on the first save and is reused after that, and it is shown
		// only when it is not already showing.
		if (activity.mDialog == null) {
			activity.mDialog = QkyCommonUtils.createProgressDialog(activity.mContext,
					"发送中...");
			activity.mDialog.show();
		} else if (!activity.mDialog.isShowing()) {
			activity.mDialog.show();
		}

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
	
}
