/*
 * Handles the reply to the delete-event request confirmed in EventTaskDetailActivity.showPop,
 * showing and dismissing the activity's shared progress dialog. On code "1" it broadcasts
 * CREATE_DYNAMIC, shows a toast and finishes the detail screen. Any other code toasts the server's
 * msg and leaves the screen open.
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

class DeleteEventListener3 extends BaseListener {
    final EventTaskDetailActivity activity;
	public DeleteEventListener3(EventTaskDetailActivity detailActivity, Context context) {
	    super(context);
	    activity = detailActivity;
	}

	@Override
	public void onFailure(int statusCode, String error, Throwable arg2) {
	    super.onFailure(statusCode, error, arg2);
	}

	@Override
	public void onFinish() {
	    try {
		if (activity.mDialog != null) {
			activity.mDialog.dismiss();
		}
	    } catch (Exception e) {
		AbLogUtil.e(activity.mContext, "dimiss error");
	    }
	}

	@Override
	public void onStart() {
	    if (activity.mDialog == null) {
		activity.mDialog = QkyCommonUtils.createProgressDialog(activity.mContext, "发送中...");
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

	    // Only code "1" counts as success; every other value, including a missing code, takes the
	    // toast branch.
	    if ("1".equals(object.getString("code"))) {
		// 通知动态刷新
		Intent intent = new Intent("com.talnevel.app.qky.CREATE_DYNAMIC");
		activity.mContext.sendBroadcast(intent);
		AbToastUtil.showToast(activity.mContext, "删除成功");
		// The screen is closed here because the event it displays has been deleted on the server.
		activity.finish();
	    } else {
		AbToastUtil.showToast(activity.mContext, object.getString("msg"));
	    }

	}
}
