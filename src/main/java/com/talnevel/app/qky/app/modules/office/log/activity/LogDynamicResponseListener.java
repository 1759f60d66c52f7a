/*
 * Handles the reply to the log-mark request that LogDetailMarkActivity sends, reading and writing
 * that activity's fields. onStart shows the activity's progress dialog, creating it the first
 * time, and onFinish hides it. A reply whose code is "1" is announced, optionally broadcast for
 * the event, and returned to the caller with the remark and score before the activity closes; any
 * other reply shows its msg text.
 */
package com.talnevel.app.qky.app.modules.office.log.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

/**
 * 日志点评请求的响应监听类
 */

class LogDynamicResponseListener extends BaseListener {

    /**
     * Shared with the activity: its context, dialog, event id, remark and score are all read
     * through this reference.
     */
    final LogDetailMarkActivity activity;
	

	public LogDynamicResponseListener(LogDetailMarkActivity activity, Context context) {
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
		// Any exception from dismissing is swallowed, so a failed dismiss never escapes the finish
		// callback.
		try {
			if (activity.mDialog != null) {
				activity.mDialog.dismiss();
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onStart() {
		// The dialog is built once per activity and kept in mDialog, so repeated sends reuse it
		// and only reshow it when hidden.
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
		JSONObject jsStart = JSON.parseObject(content);
		if ("1".equals(jsStart.getString("code"))) {
			AbToastUtil.showToast(activity.mContext, "点评成功");
            // The broadcast goes out only when the activity was opened with an eventid extra.
            if (!TextUtils.isEmpty(activity.mEventid)) {
                Intent intent = new Intent("com.talnevel.app.qky.EDIT_DYNAMIC");
                intent.putExtra("intent_mark_log", true);
                intent.putExtra("eventid", activity.mEventid);
                activity.mContext.sendBroadcast(intent);
            }
			// The caller receives the remark as text and the score string, such as 60, as grade
			// through its activity result.
			Intent intent = new Intent();
			intent.putExtra("text", activity.mComment);
			intent.putExtra("grade", activity.mDegree);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();

		} else {
			AbToastUtil.showToast(activity.mContext, jsStart.getString("msg"));
		}
		AbLogUtil.i(activity.mContext, jsStart.toString());
	}
}
