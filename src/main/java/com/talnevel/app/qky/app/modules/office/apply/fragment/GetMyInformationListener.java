/*
 * Handles the profile reply requested by ApplyLeaveFragment.initLeader and uses the user's leader
 * as the default approver. Code "0" shows the server's msg and code "1" parses the user object
 * into Identity; any other code, or a null parse, does nothing. onStart and onFinish are empty, so
 * no progress dialog is shown for this request.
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

class GetMyInformationListener extends BaseListener{

	final ApplyLeaveFragment fragment;
	
	public GetMyInformationListener(ApplyLeaveFragment fragment, Context mContext) {
		super(mContext);
		this.fragment = fragment;
	}
	
	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		// The base class handles the failure first; the rest only logs, so the approver stays
		// empty until the user picks one.
		super.onFailure(statusCode, content, error);
		AbLogUtil.i(fragment.mContext, "获个人信息失败");
		AbLogUtil.i(fragment.mContext, "statusCode = "+statusCode);
	}
	
	@Override
	public void onSuccess(int statusCode, String content) {
		JSONObject jsonResult = JSON.parseObject(content);
		if(jsonResult!=null){
			if ("0".equals(jsonResult.getString("code"))) {//获取个人信息失败
				AbToastUtil.showToast(fragment.mContext, jsonResult.getString("msg"));
			} else if ("1".equals(jsonResult.getString("code"))) {//获取个人信息成功
				//初始化个人信息
				Identity identity = JSON.parseObject(jsonResult.getString("user"),Identity.class);
				// Name and id are each set only when non-empty. If the reply arrives after the
				// user picked an approver, that choice is kept.
				if(identity!=null&&identity.getLeader()!=null&&TextUtils.isEmpty(fragment.mApprovalId)){
					if(!TextUtils.isEmpty(identity.getLeader().getUser_name())){
						fragment.mApprovelNameTextView.setText(identity.getLeader().getUser_name());
					}
					if(!TextUtils.isEmpty(identity.getLeader().getSysid())){
						fragment.mApprovalId = identity.getLeader().getSysid();
					}
				}
			}
		}
	}

	@Override
    public void onFinish() {
    }

    @Override
    public void onStart() {
    }


	
}
