/*
 * Handles the reply to the current-user information request made when the forward screen opens. On
 * code "1" it parses "user" as an Identity. If that identity has a leader, it shows the leader's
 * name, department and avatar and makes the leader the default recipient. Code "0" shows the
 * server's message. Failure only adds logging to the base handling, and start and finish do
 * nothing.
 */
package com.talnevel.app.qky.app.modules.office.approval.activity;

import android.content.Context;
import android.text.TextUtils;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.global.listener.CustomBitmapLoadCallBack;
import com.talnevel.app.qky.app.model.personal.Identity;

/**
 * 获取我的信息http请求
 */
class GetMyInformationListener extends BaseListener{
	final ApprovalFowardActivity activity;
	
	public GetMyInformationListener(ApprovalFowardActivity activity,Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
		AbLogUtil.i(activity.mContext, "获个人信息失败");
		AbLogUtil.i(activity.mContext, "statusCode = "+statusCode);
	}

	@Override
	public void onFinish() {
	
	}

	@Override
	public void onStart() {
		
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		JSONObject obj = JSON.parseObject(content);
		if(obj != null){
			if ("0".equals(obj.getString("code"))){
				AbToastUtil.showToast(activity.mContext, obj.getString("msg"));
			}else if ("1".equals(obj.getString("code"))){
				Identity identity = JSON.parseObject(obj.getString("user"),Identity.class);
				if (identity!=null&&identity.getLeader()!=null){
					// Overwritten if the user later picks someone in MemberActivity.
					activity.mSelectMember=identity.getLeader();
					// Unlike the member-picker path, an empty name or department leaves the view
					// unchanged instead of blanking it.
					if (!TextUtils.isEmpty(identity.getLeader().getUser_name())){
						activity.mNameText.setText(identity.getLeader().getUser_name());
					}
					if (!TextUtils.isEmpty(identity.getLeader().getDepartname())){
						activity.mDepartNameText.setText(identity.getLeader().getDepartname());
					}
					if (!TextUtils.isEmpty(identity.getLeader().getUserhead_160())){
						activity.mBitmapUtils.display(activity.mHeaderImage, identity.getLeader().getUserhead_160(),new CustomBitmapLoadCallBack());
					}else{
						activity.mHeaderImage.setImageResource(R.drawable.header_default_top);
					}
					// The recipient id is set only for a non-empty sysid; otherwise submitting
					// stays blocked until a member is picked.
					if (!TextUtils.isEmpty(identity.getLeader().getSysid())){
						activity.apprpvaluserID=identity.getLeader().getSysid();
					}
				}
			}
		}
	}
}
