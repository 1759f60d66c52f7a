/*
 * Callback for the leave-request submission: onStart shows a progress dialog stored on the
 * activity, onSuccess reads the JSON reply, and onFinish dismisses the dialog. A code of "1"
 * counts as success; any other code shows the server's msg and leaves the form as it was filled.
 */
package com.talnevel.app.qky.app.modules.office.apply.activity.office;

import android.content.Context;
import android.content.Intent;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.modules.office.apply.activity.ApplyListActivity;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

class CreateApplyListener2 extends BaseListener{
	final ApplyOfficeLeaveActivity activity;

	public CreateApplyListener2(ApplyOfficeLeaveActivity activity, Context context){
		super(context);
		this.activity = activity;
	}
	
	@Override
	public void onStart() {
		if (activity.mDialog == null) {
			// The dialog is created once and kept on the activity, so a later submit shows the
			// same one again.
			activity.mDialog = QkyCommonUtils.createProgressDialog(activity.mContext,
					"提交中...");
			activity.mDialog.show();
		} else {
			if (!activity.mDialog.isShowing()) {
				activity.mDialog.show();
			}
		}
	}
	
	@Override
	public void onSuccess(int statusCode, String response) {
		JSONObject tmpObject = JSON.parseObject(response);
		if ("1".equals(tmpObject.getString("code"))) {
			AbToastUtil.showToast(activity.mContext, "提交成功");
			activity.mApplyReasonEditText.getText()
					.clear();

			// When the form was not opened from the office screen, the apply list is opened before
			// this screen closes; the CREATE_DYNAMIC broadcast is sent in both cases.
			if (!activity.mIsFromOffice) {
				Intent tmpIntent = new Intent(
						activity.mContext,
						ApplyListActivity.class);
				activity.startActivity(tmpIntent);
			}
			Intent tmpIntent = new Intent(
					"com.talnevel.app.qky.CREATE_DYNAMIC");
			activity.mContext.sendBroadcast(tmpIntent);
			activity.finish();

		} else {
			AbToastUtil.showToast(activity.mContext,
					tmpObject.getString("msg"));
		}
		AbLogUtil.i(activity.mContext,
				tmpObject.toString());
	}
	
	@Override
	public void onFailure(int statusCode, String content,
			Throwable error) {
		super.onFailure(statusCode, content, error);
		AbLogUtil.i(activity.mContext,
				"statusCode = " + statusCode );
	}
	
	@Override
	public void onFinish() {
		// Any exception from dismiss is caught and ignored, so onFinish does not throw.
		try{
		if (activity.mDialog != null) {
			activity.mDialog.dismiss();
		}
		}catch (Exception e){
		}
	}
	
}
