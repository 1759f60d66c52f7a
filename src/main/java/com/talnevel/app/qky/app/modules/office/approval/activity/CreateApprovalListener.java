/*
 * Handles the server reply to the forward request and shows a progress dialog while the request
 * runs. On code "1" it sets the activity's result to OK and, when an event id is known, broadcasts
 * the forward on the edit-dynamic action. It then closes the screen. Any other code shows the
 * server's message instead.
 */
package com.talnevel.app.qky.app.modules.office.approval.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.approval.ApproRecord;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.talnevel.app.qky.core.utils.DateUtil;

class CreateApprovalListener extends BaseListener {
	/**
	 * Created on the first onStart, reused afterwards, and dismissed in onFinish.
	 */
	private Dialog mDialog;
	final ApprovalFowardActivity activity;

	public CreateApprovalListener(ApprovalFowardActivity activity,Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
		AbLogUtil.i(activity.mContext, "statusCode = " + statusCode);
	}
	
	@Override
	public void onFinish() {
		try{
			if(mDialog != null){
				mDialog.dismiss();
			}
		}catch(Exception e){
			
		}
	}

	@Override
	public void onStart() {
		if(mDialog == null){
			mDialog = QkyCommonUtils.createProgressDialog(activity.mContext, "提交中...");
			mDialog.show();
		}else{
			if(!mDialog.isShowing()){
				mDialog.show();
			}
		}
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		JSONObject obj = JSON.parseObject(content);
		// A null parse result ends handling here, without a toast or log.
		if(obj == null){
			return;
		}
		if("1".equals(obj.getString("code"))){
			activity.setResult(Activity.RESULT_OK);
			AbToastUtil.showToast(activity.mContext,"转交成功");
			// The event's own sysid takes precedence over the "eventid" extra.
			if(activity.mEvent!=null)	activity.mEventId=activity.mEvent.getSysid();
			if(!TextUtils.isEmpty(activity.mEventId)){
				Intent mIntent = new Intent("com.talnevel.app.qky.EDIT_DYNAMIC");
				mIntent.putExtra("intent_forward_apply", true);
				mIntent.putExtra("eventid",activity.mEventId);
				mIntent.putExtra("approvaler",activity.mSelectMember);
				// Describes this forward: the current user as actor, status 转交, the advice text
				// and the current time.
				ApproRecord record = new ApproRecord();
				Member approUser = new Member();
				approUser.setSysid(activity.mSysid);
				approUser.setUser_name(activity.mUserName);
				record.setApprpuser(approUser);
				record.setStatusstr("转交");
				record.setApproval_content(activity.mAdvidseContent);
				record.setCreatetime(DateUtil.getTime());
				mIntent.putExtra("record",record);
				activity.sendBroadcast(mIntent);
			}
			// Runs after any code "1" reply, whether or not a broadcast was sent.
			activity.finish();
		}else{
			AbToastUtil.showToast(activity.mContext,obj.getString("msg"));
		}
		AbLogUtil.i(activity.mContext, obj.toString());
	}
	
}
