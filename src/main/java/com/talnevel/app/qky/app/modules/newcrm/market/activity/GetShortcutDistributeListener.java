/*
 * Handles the response of the one-step split request, sharing the activity's progress dialog with
 * the load listener. On success it reloads the goals through initParams and sends a broadcast with
 * action com.talnevel.app.qky.MARKET_GOAL.
 */
package com.talnevel.app.qky.app.modules.newcrm.market.activity;

import android.content.Context;
import android.content.Intent;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

/**
 * 一键均分的监听器
 * 
 * @ClassName: GetShortcutDistributeListener
 * 
 */
class GetShortcutDistributeListener extends BaseListener {

	private final ExecutorSetActivity activity;

	public GetShortcutDistributeListener(ExecutorSetActivity activity,
			Context mContext) {
		super(mContext);
		this.activity = activity;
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
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
		AbLogUtil.i(activity.mContext, "一键均分失败");
		AbLogUtil.i(activity.mContext, "statusCode = " + statusCode);
	}

	@Override
	public void onStart() {
		// Creates the shared progress dialog if no request has made one yet, otherwise shows the
		// existing one again.
		if (activity.mDialog == null) {
			activity.mDialog = QkyCommonUtils.createProgressDialog(
					activity.mContext, "请稍等...");
			activity.mDialog.show();
		} else if (!activity.mDialog.isShowing()) {
			activity.mDialog.show();
		}
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		LogUtils.i("dev_user", "一键均分 = "
				+ activity.mAbRequestParams.getParamString());
		JSONObject jsonObject = JSON.parseObject(content);
		if (jsonObject != null) {
			// Code "0" shows the server's msg. Code "1" is success. A null body or any other code
			// does nothing.
			if ("0".equals(jsonObject.getString("code"))) {
				AbToastUtil.showToast(activity.mContext,
						jsonObject.getString("msg"));
			} else if ("1".equals(jsonObject.getString("code"))) {
				AbToastUtil.showToast(activity.mContext, "分配成功");
				// The reload recomputes the rows and the distributed total from the server after
				// the split.
				activity.initParams();
				Intent intent = new Intent("com.talnevel.app.qky.MARKET_GOAL");
				activity.sendBroadcast(intent);
			}
		}
	}

}
