/*
 * Callback for the quick-login request made by FeelAccountSelectActivity. onStart shows that
 * activity's progress dialog, creating it once, and onFinish dismisses it; failures add logging
 * after the base class toasts. On success it reads the JSON reply and, when login succeeds with at
 * least one identity, stores the identities on the application and moves to the community list.
 */
package com.talnevel.app.qky.app.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.frame.activity.CommunityListActivity;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.personal.IdentityList;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

import java.util.List;

/**
 * 快捷登录请求回调
 */
class LoginHttpResponseListener extends BaseListener {
	
	/**
	 * Supplies the dialog, context and application used by every callback.
	 */
	final FeelAccountSelectActivity activity;

	public LoginHttpResponseListener(FeelAccountSelectActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		// The base class toasts come first, then the status and body are logged.
		super.onFailure(statusCode, content, error);
		AbLogUtil.i(activity.mContext, "statusCode = " + statusCode);
		AbLogUtil.i(activity.mContext, "content = " + content);
	}

	@Override
	public void onFinish() {
		// Any exception thrown while dismissing is ignored, so finishing never throws out of the
		// callback.
		try {
			if (activity.mDialog != null) {
				activity.mDialog.dismiss();
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onStart() {
		if (activity.mDialog == null) {
			activity.mDialog = QkyCommonUtils.createProgressDialog(activity.mContext, "登录中..");
			activity.mDialog.show();
		} else if (!activity.mDialog.isShowing()) {
			activity.mDialog.show();
		}
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		JSONObject joLogin = JSON.parseObject(content);
		// Code "0" toasts the server's msg, code "1" continues, and any other or missing code does
		// nothing.
		if ("0".equals(joLogin.getString("code"))) { // 登录失败
			AbToastUtil.showToast(activity.mContext, joLogin.getString("msg"));
		} else if ("1".equals(joLogin.getString("code"))) { // 登录成功
			JSONArray jaLogin = joLogin.getJSONArray("listusers");
			if (jaLogin != null) {
				List<IdentityList> identityLists = JSON.parseArray(jaLogin.toString(), IdentityList.class);
				// Stored even when the list is empty, replacing any earlier list.
				activity.mQkyApplication.mIdentityLists = identityLists;
				// With no identities the user stays on this screen; otherwise RESULT_OK is set for
				// the caller and the screen closes.
				if (identityLists.size() > 0) {
					Intent toCommunityActivity = new Intent(activity, CommunityListActivity.class);
					activity.startActivity(toCommunityActivity);
					activity.setResult(Activity.RESULT_OK);
					activity.finish();
				}
			}
		}
	}
}
