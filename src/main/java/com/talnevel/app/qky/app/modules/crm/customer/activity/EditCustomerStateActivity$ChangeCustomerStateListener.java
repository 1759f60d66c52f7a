/*
 * Handles the reply to a customer-state change request: the body is parsed as JSON, a code of "0"
 * shows the reply's msg text as a toast, a code of "1" only writes a success log line, and any
 * other code or a null parse result does nothing. Transport failures go to the base listener first
 * and are then logged with their status code.
 */
package com.talnevel.app.qky.app.modules.crm.customer.activity;

import android.content.Context;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;

/**
 * 修改客户状态
 */
class EditCustomerStateActivity$ChangeCustomerStateListener extends BaseListener {
	/**
	 * Owning activity; its mContext, not the constructor's context, is used for every toast and
	 * log line.
	 */
	final EditCustomerStateActivity activity;

	/** 构造方法 */
	public EditCustomerStateActivity$ChangeCustomerStateListener(EditCustomerStateActivity activity, Context mContext) {
		super(mContext);
		this.activity = activity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		JSONObject jsonObject = JSON.parseObject(content);
		if (jsonObject != null) {
			if ("0".equals(jsonObject.getString("code"))) {
				// 显示错误信息
				AbToastUtil.showToast(activity.mContext, jsonObject.getString("msg"));
			} else if ("1".equals(jsonObject.getString("code"))) {
				AbLogUtil.i(activity.mContext, "修改客户状态成功");
			}
		}
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
		AbLogUtil.i(activity.mContext, "修改客户状态失败");
		AbLogUtil.i(activity.mContext, "statusCode = " + statusCode);
	}
}
