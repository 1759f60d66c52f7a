/*
 * Takes the reply to the current user's information request sent from
 * CrmAddApplyActivity.initLeader, and uses the user's leader as the default approver. A code of
 * "0" shows the server's "msg". A code of "1" reads the "user" object as an Identity and copies
 * the leader's name and sysid into the activity. Nothing happens for any other code or a null
 * reply.
 */
package com.talnevel.app.qky.app.modules.newcrm.customer.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.personal.Identity;

class GetMyInformationListener extends BaseListener {

	/**
	 * The screen whose approver fields this reply may fill.
	 */
	final CrmAddApplyActivity activity;

	/**
	 * 个人信息接口返回监听器
	 * 
	 * @param addApplyActivity
	 * @param context
	 */
	public GetMyInformationListener(CrmAddApplyActivity addApplyActivity,
			Context context) {
		super(context);
		this.activity = addApplyActivity;
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
		AbLogUtil.i(activity.mContext, "获个人信息失败");
		AbLogUtil.i(activity.mContext, "statusCode = " + statusCode);
	}

	/**
	 * Left empty because this request shows no progress dialog.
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

		if (jsonObject != null) {
			if ("0".equals(jsonObject.getString("code"))) {
				// 不成功
				AbToastUtil.showToast(activity.mContext,
						jsonObject.getString("msg"));
			} else if ("1".equals(jsonObject.getString("code"))) {
				// 如果成功
				Identity identity = JSON.parseObject(
						jsonObject.getString("user"), Identity.class);

				if (identity != null) {
					// The leader is used only while no approver id is set, so a choice the user
					// made earlier is kept.
					if (identity.getLeader() != null
							&& TextUtils.isEmpty(activity.mApprovalId)) {

						// The name and the id are checked separately. A leader with a name but no
						// sysid is shown, but mApprovalId stays empty, so a submit still asks the
						// user to pick an approver.
						if (!TextUtils.isEmpty(identity.getLeader()
								.getUser_name())) {
							activity.mApprovelNameTextView.setText(identity
									.getLeader().getUser_name());
							activity.mApprovelNameText.setVisibility(View.VISIBLE);
						}

						if (!TextUtils.isEmpty(identity.getLeader()
								.getSysid())) {
							// A reply that arrives after the user picked an approver leaves
							// that choice in place.
							activity.mApprovalId = identity.getLeader()
									.getSysid();
						}

					}
				}
			}
		}

	}
}
