/*
 * Handles the reply to a contact counter request. A success reply is parsed as JSON, and its "msg"
 * is shown in a toast when "code" is not "1". Every reply is logged, and failures log their status
 * code.
 */
package com.talnevel.app.qky.app.modules.newcrm.customer.adapter;

import android.content.Context;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;

class GetNumCustomer extends BaseListener {
	
	final CrmMyCustomerAdapter adapter;
	
	public GetNumCustomer(CrmMyCustomerAdapter crmMyCustomerAdapter,
			Context context) {
		super(context);
		adapter=crmMyCustomerAdapter;
	}

	@Override
	public void onFailure(int statusCode, String content,
			Throwable error) {
		super.onFailure(statusCode, content, error);
		AbLogUtil.i(adapter.mContext,
				"statusCode = " + statusCode);
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onSuccess(int statusCode, String content) {
		// The reply body is parsed without a null check, so this expects a JSON object body.
		JSONObject resultJson = JSON.parseObject(content);
		String code = resultJson.getString("code");
		if (!"1".equals(code)) {
			AbToastUtil.showToast(adapter.mContext, resultJson.getString("msg"));
		}
		AbLogUtil.i(adapter.mContext,
				resultJson.toString());
	}

	@Override
	public void onFinish() {

	}
}
