/*
 * Handles the reply to deleting the whole event, a request started from the overflow menu of
 * EventCrmDetailActivity, and shares the activity's progress dialog. On a success code it sends
 * the CREATE_DYNAMIC broadcast with no extras, toasts a success message and finishes the activity.
 * Any other code toasts the server's msg.
 */
package com.talnevel.app.qky.app.modules.office.space.activity;

import android.content.Context;
import android.content.Intent;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

class DeleteEventListener2 extends BaseListener {
	final EventCrmDetailActivity activity;
	public DeleteEventListener2(EventCrmDetailActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}
	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
	}

	@Override
	public void onFinish() {
		try {
			if(activity.mDialog != null){
				activity.mDialog.dismiss();
			}
		} catch (Exception e) {
			// An exception from dismiss is logged here instead of leaving onFinish.
			AbLogUtil.e(activity.mContext,"dimiss error");
		}
	}

	@Override
	public void onStart() {
		if(activity.mDialog == null){
			activity.mDialog= QkyCommonUtils.createProgressDialog(activity.mContext, "发送中...");
			activity.mDialog.show();
		}else if(!activity.mDialog.isShowing()){
			activity.mDialog.show();
		}

	}

	@Override
	public void onSuccess(int statusCode, String content) {
		JSONObject response = JSON.parseObject(content);
		if("1".equals(response.getString("code"))){

			// 更新动态提示
			Intent intent = new Intent("com.talnevel.app.qky.CREATE_DYNAMIC");
			activity.mContext.sendBroadcast(intent);
			
			AbToastUtil.showToast(activity.mContext, "删除成功");
			//回到前页
			activity.finish();
		}else{
			AbToastUtil.showToast(activity.mContext,response.getString("msg"));
		}
	}
}
