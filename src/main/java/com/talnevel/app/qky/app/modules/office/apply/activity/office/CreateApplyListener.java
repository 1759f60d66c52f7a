/*
 * Handles the reply to the create-apply request sent by ApplyOfficeGooutActivity.clickSave, and
 * drives that activity's progress dialog. A "code" of "1" counts as success: the reason field is
 * cleared, the apply list is opened unless the screen came from the office entry, a CREATE_DYNAMIC
 * broadcast is sent and the activity finishes. Any other code shows the server's "msg".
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

class CreateApplyListener extends BaseListener {
	final ApplyOfficeGooutActivity activity;
		public CreateApplyListener(ApplyOfficeGooutActivity activity, Context mContext){
			super(mContext);
			this.activity = activity;
		}
		@Override
		public void onStart() {
			// Uses one dialog across submits: it is created on the first start, and on later
			// starts it is shown only if hidden.
			if(activity.mDialog == null){
				activity.mDialog = QkyCommonUtils.createProgressDialog(activity.mContext, "提交中...");
				activity.mDialog.show();
			}else{
				if(!activity.mDialog.isShowing()){
					activity.mDialog.show();
				}
			}
		}
		
		@Override
		public void onFinish() {
			// Any exception from dismiss is ignored, so onFinish itself never throws.
			try {
				if (activity.mDialog != null)
					activity.mDialog.dismiss();
			} catch (Exception e) {
			}
		}
		@Override
		public void onFailure(int statusCode, String content,
				Throwable error) {
			super.onFailure(statusCode, content, error);
			AbLogUtil.i(activity.mContext,"statusCode = "+statusCode);
		}
		@Override
		public void onSuccess(int statusCode, String content) {
			JSONObject jsonObject = JSON.parseObject(content);
			if("1".equals(jsonObject.getString("code"))){
				AbToastUtil.showToast(activity.mContext, "提交成功");
				activity.mApplyReasonEditText.getText().clear();
				if(!activity.mIsFromOffice){
					Intent intent = new Intent(activity.mContext,ApplyListActivity.class);
					activity.startActivity(intent);
				}
				Intent intent = new Intent("com.talnevel.app.qky.CREATE_DYNAMIC");
				activity.mContext.sendBroadcast(intent);
			    activity.finish();
			}else {
				AbToastUtil.showToast(activity.mContext, jsonObject.getString("msg"));
			}
			AbLogUtil.i(activity.mContext, jsonObject.toString());
		}

	}
