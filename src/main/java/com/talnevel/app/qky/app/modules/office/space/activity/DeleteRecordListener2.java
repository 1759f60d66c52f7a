/*
 * Handles the server reply when the CRM detail screen deletes its record. It shares the activity's
 * progress dialog with the screen's other listeners: onStart creates or reshows it, and onFinish
 * dismisses it, logging if the dismiss throws. On success it shows a toast and finishes the
 * activity. On failure the base handler runs and the status code is logged.
 */
package com.talnevel.app.qky.app.modules.office.space.activity;

import android.content.Context;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

/**
 * Handles the record delete confirmed in clickDelete. Unlike DeleteEventListener, it sends no
 * broadcast before closing the screen.
 */
class DeleteRecordListener2 extends BaseListener {
	final EventCrmDetailActivity activity;
	public DeleteRecordListener2(EventCrmDetailActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}
	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
		// Only the status code is logged here; any handling the user sees comes from BaseListener.
		AbLogUtil.i(activity.mContext, "statusCode = " + statusCode);
	}

	@Override
	public void onFinish() {
		try {
			if(activity.mDialog != null){
				activity.mDialog.dismiss();
			}
		} catch (Exception e) {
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
		// Only code "1" closes the screen; any other code shows the server message.
		if("1".equals(response.getString("code"))){
			AbToastUtil.showToast(activity.mContext, "删除成功");
			//回到前页
			activity.finish();
		}else{
			AbToastUtil.showToast(activity.mContext,response.getString("msg"));
		}
		// Logged in both branches, after finish() has been requested on success.
		AbLogUtil.i(activity.mContext, response.toString());
	}
}
