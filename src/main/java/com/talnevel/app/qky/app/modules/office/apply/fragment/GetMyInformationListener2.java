/*
 * Handles the reply to fetching the current user's profile for ApplyOtherFragment and uses it to
 * prefill the approver with the user's leader. Code "0" shows the server message, and code "1"
 * parses the "user" object into Identity.
 */
package com.talnevel.app.qky.app.modules.office.apply.fragment;

import android.content.Context;
import android.text.TextUtils;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.personal.Identity;

class GetMyInformationListener2 extends BaseListener {
	final ApplyOtherFragment fragment;
	
	public GetMyInformationListener2(ApplyOtherFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
		AbLogUtil.i(fragment.mContext, "获个人信息失败");
		AbLogUtil.i(fragment.mContext, "statusCode = " + statusCode);

	}

	/**
	 * No dialog is shown or hidden for this request, so onStart and onFinish do nothing.
	 */
	@Override
	public void onFinish() {

	}

	@Override
	public void onStart() {

	}

	@Override
	public void onSuccess(int statusCode, String content) {
		JSONObject jsonObject = JSON.parseObject(content);
		// A null parse result is ignored, and so is any code other than "0" or "1".
		if (jsonObject != null) {
			if ("0".equals(jsonObject.getString("code"))) {
				AbToastUtil.showToast(fragment.mContext, jsonObject.getString("msg"));
			} else if ("1".equals(jsonObject.getString("code"))) {
				// The "user" value is parsed a second time from its string form into Identity; a
				// missing identity or leader skips the prefill.
				Identity identity = JSON.parseObject(jsonObject.getString("user"), Identity.class);
				if (identity != null && identity.getLeader() != null
						&& TextUtils.isEmpty(fragment.mApprovalId)) {
					// An empty name or id leaves the current value. A non-empty one fills it in,
					// unless an approver was already picked before this response arrived.
					if (!TextUtils.isEmpty(identity.getLeader().getUser_name()))
						fragment.mApprovelNameTextView.setText(identity.getLeader()
								.getUser_name());
					if (!TextUtils.isEmpty(identity.getLeader().getSysid()))
						fragment.mApprovalId = identity.getLeader().getSysid();
				}

			}
		}

	}

}
