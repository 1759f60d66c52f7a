/*
 * Sends the add-notice request's progress and result back to CrmAddNoticeActivity. It shares that
 * activity's mDialog: onStart shows it and onFinish dismisses it. onSuccess reads the JSON reply.
 * A code of "1" toasts and closes the screen. Any other code toasts the server's msg.
 */
package com.talnevel.app.qky.app.modules.newcrm.customer.activity;

import android.content.Context;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

class AddCrmNoticeListener extends BaseListener {

	  public AddCrmNoticeListener(CrmAddNoticeActivity activity, Context context) {

		super(context);
		this.activity = activity;
	}

	/**
	 * Owning screen; its mDialog and mContext are read and written directly by every callback.
	 */
	final CrmAddNoticeActivity activity;

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
		AbLogUtil.i(activity.mContext, "statusCode = " + statusCode);
	}

	@Override
	public void onFinish() {
		// Any exception while dismissing is swallowed so the finish callback cannot crash.
		try {
			if(activity.mDialog != null){
				activity.mDialog.dismiss();
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onStart() {
		// The dialog is created once on first start and reused afterwards; it is shown again only
		// when hidden.
		if(activity.mDialog == null){
			activity.mDialog = QkyCommonUtils.createProgressDialog(activity.mContext, "发送中...");
			activity.mDialog.show();
		}else{
			if(!activity.mDialog.isShowing()){
				activity.mDialog.show();
			}
		}
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		JSONObject jsonObject = JSON.parseObject(content);
		// Only the string "1" counts as success, so a numeric or missing code falls to the message
		// branch.
		if ("1".equals(jsonObject.getString("code"))) {
            AbToastUtil.showToast(activity.mContext, "添加成功");
			activity.finish();
		} else {
			AbToastUtil.showToast(activity.mContext, jsonObject.getString("msg"));
        }
		AbLogUtil.i(activity.mContext, jsonObject.toString());
	}

}
