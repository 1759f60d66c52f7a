/*
 * Handles the server reply to the send-code request started by RegisterActivity. A code of "1"
 * makes the code field focusable and confirms the send with a toast. Any other code posts what=2
 * to the activity's handler, which stops the countdown and re-enables the get-code button, and
 * then shows the server's msg.
 */
package com.talnevel.app.qky.app.login;

import android.content.Context;
import android.os.Message;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;

/**
 * CLASS: 重发验证码消息发送返回数据处理
 **/
class RegisterHttpResponseListener extends BaseListener {

	final RegisterActivity activity;

	public RegisterHttpResponseListener(RegisterActivity activity,Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, String content) {

		JSONObject jsonData = JSON.parseObject(content);

		if ("1".equals(jsonData.getString("code"))) {
			// 将焦点赋给验证码输入框
			activity.editTxt_verification_code.setFocusable(true);
			AbToastUtil.showToast(activity.mRegisterActivity, "验证短信已发出,请稍候.");
		} else {
			// 重置倒计时,可以重新点击
			Message message = new Message();
			message.what = 2;
			activity.handler.sendMessage(message);
			// 返回给用户提示信息
			AbToastUtil.showToast(activity.mRegisterActivity, jsonData.getString("msg"));
		}

	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		// A network failure sends no what=2 message, so the countdown runs on to its end.
		super.onFailure(statusCode, content, error);
		AbLogUtil.i(activity.mRegisterActivity, "statusCode = " + statusCode);
	}
}
