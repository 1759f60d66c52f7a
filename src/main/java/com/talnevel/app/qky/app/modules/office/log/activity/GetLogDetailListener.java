/*
 * Handles the log-detail response for LogDetailActivity. onStart and onFinish show and dismiss the
 * activity's progress dialog. onSuccess parses "log" into a LogList, stores it in the activity's
 * mLogList and then calls showLog, which reads that field.
 */
package com.talnevel.app.qky.app.modules.office.log.activity;

import android.content.Context;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.log.LogList;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

/**
 * 日志详情请求的响应监听类
 */
class GetLogDetailListener extends BaseListener {

	final LogDetailActivity activity;

	public GetLogDetailListener(LogDetailActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onStart() {
		if (activity.mDialog == null) {
			activity.mDialog = QkyCommonUtils.createProgressDialog(activity.mContext, "获取中...");
			activity.mDialog.show();
		} else if (!activity.mDialog.isShowing()) {
			activity.mDialog.show();
		}
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		JSONObject jsonObject = JSON.parseObject(content);
		if (jsonObject == null) {
			return;
		}
		// Any code other than "1" is treated as an error and shows the server's msg.
		if ("1".equals(jsonObject.getString("code"))) {
			LogList log = JSON.parseObject(jsonObject.getString("log"), LogList.class);
			if (log != null) {
				// mLogList must be set before showLog runs, because showLog reads the field and
				// takes no argument. A null log leaves the previous detail on screen.
				activity.mLogList = log;
				activity.showLog();
			}
		} else {
			AbToastUtil.showToast(activity.mContext, jsonObject.getString("msg"));
		}
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
		AbLogUtil.i(activity.mContext, "获取日志详情失败");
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
}
