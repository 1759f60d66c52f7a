/*
 * Handles the server's check of the entered code. When the code is "1", it opens
 * CreateCommunityActivity with the registered number as the "mobile" extra and finishes
 * RegisterActivity. Any other code shows the server's msg.
 */
package com.talnevel.app.qky.app.login;

import android.content.Intent;

import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 验证码返回,进入创建小区文件
 * 验证码请求处理
 */
class VerifyCodeHttpResponseListener extends AbStringHttpResponseListener {

	final RegisterActivity activity;

	VerifyCodeHttpResponseListener(RegisterActivity activity) {
		this.activity = activity;
	}

	/**
	 * Extends AbStringHttpResponseListener directly rather than BaseListener. Its failure, start
	 * and finish callbacks do nothing, so a failed request shows neither a message nor progress.
	 */
	@Override
	public void onFailure(int statusCode, String content, Throwable error) {

	}

	@Override
	public void onStart() {

	}

	@Override
	public void onFinish() {

	}

	@Override
	public void onSuccess(int statusCode, String content) {

		JSONObject jsonData = JSON.parseObject(content);

		// 返回1:验证码正确,进入创建小区页面
		if ("1".equals(jsonData.getString("code"))) {

			Intent intent = new Intent(activity.mRegisterActivity,CreateCommunityActivity.class);
			intent.putExtra("mobile", activity.registerPhone);
			activity.startActivity(intent);
			activity.finish();
		} else {
			// 验证码不正确进行提示
			AbToastUtil.showToast(activity.mRegisterActivity, jsonData.getString("msg"));
		}

	}

}
