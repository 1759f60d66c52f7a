/*
 * Callback for the user-information request made in initLeader; it reads the user's leader from
 * the reply and offers it as the default approver. Code "0" shows the server's msg, and code "1"
 * parses the user object into an Identity. Other codes and a null reply change nothing.
 */
package com.talnevel.app.qky.app.modules.office.apply.activity.office;

import android.content.Context;
import android.text.TextUtils;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.personal.Identity;

class GetMyInformationListener2 extends BaseListener {
	final ApplyOfficeLeaveActivity activity;

	public GetMyInformationListener2(ApplyOfficeLeaveActivity activity, Context context){
		super(context);
		this.activity = activity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		JSONObject tmpObject = JSON.parseObject(content);
		if (tmpObject != null) {
			if ("0".equals(tmpObject.getString("code"))) {
				AbToastUtil.showToast(activity.mContext,
						tmpObject.getString("msg"));
			} else if ("1".equals(tmpObject.getString("code"))) {
				Identity tmpIdentity = JSON.parseObject(
						tmpObject.getString("user"), Identity.class);
				// The leader is used only while no approver is set; the name and the id are each
				// copied only when non-empty, so one can be set without the other.
				if(tmpIdentity != null && tmpIdentity.getLeader() != null
						&& TextUtils.isEmpty(activity.mApprovalId)){
					if(!TextUtils.isEmpty(tmpIdentity.getLeader().getUser_name())){
						activity.mApprovelNameTextView.setText(tmpIdentity.getLeader().getUser_name());
					}
					if(!TextUtils.isEmpty(tmpIdentity.getLeader().getSysid())){
						// A response that arrives after the user has picked an approver leaves
						// that pick as it is.
						activity.mApprovalId = tmpIdentity.getLeader().getSysid();
					}
				}
			}
		}
	}

	@Override
	public void onFailure(int statusCode, String content,
			Throwable error) {
		// BaseListener's failure handling runs first, and then the status code is logged.
		super.onFailure(statusCode, content, error);
		AbLogUtil.i(activity.mContext, "获个人信息失败");
		AbLogUtil.i(activity.mContext,
				"statusCode = " + statusCode );
	}

	@Override
	public void onFinish() {
	}

}
