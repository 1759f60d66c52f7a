/*
 * Fetches the image verification code with a GET request and parses it with Gson; a network
 * exception or a null reply yields null.
 */
package com.talnevel.app;

import android.os.AsyncTask;

import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.exception.NetWorkException;
import com.talnevel.app.model.response.ResponseSixCodeModel;
import com.google.gson.Gson;

/**
 * 获取图形验证码（6位校验码）
 */
class CaptchaTask extends AsyncTask<String, Void, ResponseSixCodeModel> {

	final RegisterActivity activity;

	CaptchaTask(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ResponseSixCodeModel doInBackground(String... params) {
		String str;
		try {
			// This request sends no parameters.
			str = HttpUtil.sendHttpGetRequest("http://manage.sample-host.example/busi/appGetShowCode.action", activity);
		} catch (NetWorkException e) {
			return null;
		}
		if (str == null) {
			return null;
		}
		return new Gson().fromJson(str, ResponseSixCodeModel.class);
	}
}
