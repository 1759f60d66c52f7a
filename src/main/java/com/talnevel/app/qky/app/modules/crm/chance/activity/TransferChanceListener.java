/*
 * Handles the reply to a chance transfer sent from onActivityResult. Code "1" shows a success
 * toast and closes the detail screen; any other code shows the server's message. It shows the
 * activity's shared mDialog, creating it with a sending message only when none exists, and
 * dismisses it in onFinish.
 */
package com.talnevel.app.qky.app.modules.crm.chance.activity;

import android.content.Context;

import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

class TransferChanceListener extends BaseListener {

	final CrmChanceDetailActivity activity;
	
	public TransferChanceListener(CrmChanceDetailActivity activity,
			Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onStart() {
		// An existing dialog is reused with its original message, such as the loading text set by
		// GetChanceDetailListener.
		if (activity.mDialog == null) {
			activity.mDialog = QkyCommonUtils.createProgressDialog(activity.mContext, "发送中...");
			activity.mDialog.show();
		} else if (!activity.mDialog.isShowing()) {
			activity.mDialog.show();
		}
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
		LogUtils.i(CrmChanceDetailActivity.TAG, "statusCode = " + statusCode + "content = "
				+ content);
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		JSONObject jsonObject = JSON.parseObject(content);
		if("1".equals(jsonObject.getString("code"))){
			LogUtils.i(CrmChanceDetailActivity.TAG, "转移成功");
    		AbToastUtil.showToast(activity.mContext, "转移成功");
    		activity.finish();
		}else{
    		AbToastUtil.showToast(activity.mContext, jsonObject.getString("msg"));
		}
		LogUtils.i(CrmChanceDetailActivity.TAG, jsonObject.toString());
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

}
