/*
 * Handles the delete request sent from ApplyDetailActivity and reads that activity's mDialog and
 * mContext directly. While the request runs it shows a progress dialog, reused across attempts,
 * and dismisses it when the request finishes. A response with code "1" shows a success toast, sets
 * RESULT_OK and finishes the activity. Any other code shows the server's "msg".
 */
package com.talnevel.app.qky.app.modules.office.apply.activity;

import android.app.Activity;
import android.content.Context;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

class DeleteApplyListener extends BaseListener {
	final ApplyDetailActivity activity;

	public DeleteApplyListener(ApplyDetailActivity activity, Context mContext) {
		super(mContext);
		this.activity = activity;
	}

	@Override
	public void onStart() {
		// The dialog is created once; later requests only re-show it if it is hidden.
		if (activity.mDialog == null) {
			activity.mDialog = QkyCommonUtils.createProgressDialog(activity.mContext,
					"发送中...");
			activity.mDialog.show();
		} else {
			if (!activity.mDialog.isShowing()) {
				activity.mDialog.show();
			}
		}
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		JSONObject object = JSON.parseObject(content);
		if("1".equals(object.getString("code"))){
			AbToastUtil.showToast(activity.mContext, "删除成功");
			// RESULT_OK goes to whichever activity started this one for a result.
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		}else{
			AbToastUtil.showToast(activity.mContext, object.getString("msg"));
		}
		AbLogUtil.i(activity.mContext, object.toString());
	}

	@Override
	public void onFinish() {
		// Any exception thrown while dismissing is ignored.
		try {
			if (activity.mDialog != null) {
				activity.mDialog.dismiss();
			}
		} catch (Exception ex) {
		}

	}

	@Override
	public void onFailure(int statusCode, String error, Throwable arg2) {
		super.onFailure(statusCode, error, arg2);
		AbLogUtil.i(activity.mContext, "statusCode = " + statusCode);
	}
}
