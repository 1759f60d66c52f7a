/*
 * Handles the server's reply to a plan delete confirmed on ReturnPlanDetailActivity. It keeps no
 * dialog of its own: onStart creates or re-shows the activity's shared mDialog, and onFinish
 * dismisses it. On a success code it broadcasts com.talnevel.app.ReturnPlanList_EDIT_PLAN and then
 * finishes the activity. Otherwise it shows the server's msg as a toast.
 */
package com.talnevel.app.qky.app.modules.newcrm.returnplan.activity;

import android.content.Context;
import android.content.Intent;

import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

class DeletePlanListener extends BaseListener {

	final ReturnPlanDetailActivity activity;

	public DeletePlanListener(ReturnPlanDetailActivity activity,
			Context mContext) {
		super(mContext);
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
		LogUtils.i("ReturnPlanCreateActivity", "statusCode = " + statusCode);

	}

	@Override
	public void onFinish() {

		try {
			// Because the dialog is shared, this also hides a dialog that another request from the
			// same activity put up.
			if (activity.mDialog != null) {
				activity.mDialog.dismiss();
			}
		} catch (Exception e) {

		}
	}

	@Override
	public void onStart() {
		if (activity.mDialog == null) {
			activity.mDialog = QkyCommonUtils
					.createProgressDialog(
							activity.mContext,
							activity.getResources().getString(
									R.string.common_handling_value));
			activity.mDialog.show();
		} else {
			if (!activity.mDialog.isShowing()) {
				activity.mDialog.show();
			}
		}
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		com.alibaba.fastjson.JSONObject jObject = JSON.parseObject(content);
		// The broadcast is sent before finish, so it goes out while the activity is still alive.
		if ("1".equals(jObject.getString("code"))) {
			Intent intent = new Intent(
					"com.talnevel.app.ReturnPlanList_EDIT_PLAN");
			activity.sendBroadcast(intent);
			activity.finish();


		}else {
			AbToastUtil.showToast(activity.mContext, jObject.getString("msg"));
		}
		// Runs for both outcomes and logs the whole reply.
		LogUtils.i("ReturnPlanCreateActivity", jObject.toString());
	}
}
