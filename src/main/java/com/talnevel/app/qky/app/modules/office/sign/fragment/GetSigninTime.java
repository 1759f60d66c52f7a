/*
 * Copies the sign-in deadline from the sign-time reply into the fragment's mEndtime, which the tap
 * handlers compare with System.currentTimeMillis.
 */
package com.talnevel.app.qky.app.modules.office.sign.fragment;

import com.ab.http.AbStringHttpResponseListener;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.frame.utils.LogUtils;

class GetSigninTime extends AbStringHttpResponseListener {

	final SigninIndoorFragment fragment;

	GetSigninTime(SigninIndoorFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
		
	}

	@Override
	public void onFinish() {
		
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		LogUtils.i("SigninIndoorFragment", "GetSigninTime = "+ fragment.mAbRequestParams.getParamString());
		JSONObject jsonObject = JSON.parseObject(content);
		if (null != jsonObject) {
			// Nothing is written when parsing yields null, so mEndtime keeps its previous value,
			// which is 0 before any reply.
			fragment.mEndtime = jsonObject.getLongValue("endlong");
		}
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		
	}
}
