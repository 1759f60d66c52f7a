/*
 * Handles the delete-record response for CrmRecordDetailActivity. It shows the activity's shared
 * progress dialog on start and dismisses it on finish. A "1" code shows a toast, sets RESULT_OK
 * and closes the activity; any other code shows the server's msg as a toast.
 */
package com.talnevel.app.qky.app.modules.crm.record.activity;

import android.app.Activity;
import android.content.Context;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

class DeleteRecordListener extends BaseListener {
	final CrmRecordDetailActivity activity;

	public DeleteRecordListener(CrmRecordDetailActivity activity, Context context) {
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
		try {
			if (activity.mDialog != null) {
				activity.mDialog.dismiss();
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onStart() {
		// The dialog is reused if it already exists and is only re-shown when hidden, so a second
		// request does not stack another dialog.
		if (activity.mDialog == null) {
			activity.mDialog = QkyCommonUtils.createProgressDialog(activity.mContext, "发送中...");
			activity.mDialog.show();
		} else if (!activity.mDialog.isShowing()) {
			activity.mDialog.show();
		}
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		JSONObject resultJson = JSON.parseObject(content);
		if ("1".equals(resultJson.getString("code"))) {
			AbToastUtil.showToast(activity.mContext, "删除成功");
			// The result is set before finish() so that it is delivered to the activity that
			// launched this screen.
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else {
			AbToastUtil.showToast(activity.mContext, resultJson.getString("msg"));
		}
		AbLogUtil.i(activity.mContext, resultJson.toString());
	}

}
