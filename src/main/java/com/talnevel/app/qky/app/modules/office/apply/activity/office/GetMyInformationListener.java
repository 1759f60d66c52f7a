/*
 * Handles the reply to the current-user information request sent by
 * ApplyOfficeGooutActivity.initLeader, and uses the user's leader as the default approver. A
 * "code" of "0" shows the server's "msg", and codes other than "0" and "1" are ignored. Start and
 * finish do nothing, since this request shows no dialog.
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

class GetMyInformationListener extends BaseListener {
		final ApplyOfficeGooutActivity activity;
		public GetMyInformationListener(ApplyOfficeGooutActivity activity, Context mContext){
			super(mContext);
			this.activity = activity;
		}
		@Override
		public void onStart() {
			
			
		}
		
		@Override
		public void onFinish() {
			
		}
		@Override
		public void onFailure(int statusCode, String content,
				Throwable error) {
			super.onFailure(statusCode, content, error);
			AbLogUtil.i(activity.mContext,"获个人信息失败");
			AbLogUtil.i(activity.mContext,"statusCode = "+statusCode);
		}
		@Override
		public void onSuccess(int statusCode, String content) {
			JSONObject jsonObject = JSON.parseObject(content);
			if(jsonObject != null){
				if("0".equals(jsonObject.getString("code"))){
					//错误处理
					AbToastUtil.showToast(activity.mContext, jsonObject.getString("msg"));
				}else if("1".equals(jsonObject.getString("code"))){
					// The "user" value is read as a string and parsed a second time into an
					// Identity; a null identity or leader means no prefill.
					Identity identity = JSON.parseObject(jsonObject.getString("user"), Identity.class);
					if(identity != null){
						// Skipped once mApprovalId is set, so a reply that arrives after the user
						// has chosen an approver does not overwrite that choice.
						if(identity.getLeader()!=null && TextUtils.isEmpty(activity.mApprovalId)){
							// Name and id are applied separately, each only when non-empty. A
							// blank value, or an approver already picked, keeps what the screen
							// already holds.
							if(!TextUtils.isEmpty(identity.getLeader().getUser_name())){
								activity.mApprovelNameTextView.setText(identity.getLeader().getUser_name());
							}
							if(!TextUtils.isEmpty(identity.getLeader().getSysid())){
								activity.mApprovalId = identity.getLeader().getSysid();
							}
						}
					}
				}
			}
			
		}

	}
