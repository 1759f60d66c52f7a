/*
 * Receives the string reply of the user-binding request that MemberSyncListener sends for
 * CompanyWorkActivity. The start, finish and failure callbacks do nothing.
 */
package com.talnevel.app;

import com.ab.http.AbStringHttpResponseListener;
import com.alibaba.fastjson.JSON;

class BindUserResponseListener extends AbStringHttpResponseListener {

	final CompanyWorkActivity activity;

	BindUserResponseListener(CompanyWorkActivity activity) {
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
		// Parses the body as a fastjson object and then checks its "code" field against the string
		// "1".
		com.alibaba.fastjson.JSONObject responseJson = JSON
				.parseObject(content);

		"1".equals(responseJson.getString("code"));
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
	}
}
