/*
 * One listener type serves every edit action on the task detail screen. It has no dialog handling
 * of its own. On success it reuses requestDetail, whose listener then redraws the task and its
 * feedback.
 */
package com.talnevel.app.qky.app.modules.office.task.activity;

import android.content.Context;

import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;

/**
 * 任务详情里的修改（名称、描述、完成）和反馈：code为"1"时清空反馈框、重取详情，为"0"时提示"msg"
 */
class TaskActionListener extends BaseListener {
	final TaskDetailActivity activity;

	public TaskActionListener(TaskDetailActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		JSONObject object = JSON.parseObject(content);
		if (object == null) {
			return;
		}
		if ("0".equals(object.getString("code"))) {
			AbToastUtil.showToast(activity.mContext, object.getString("msg"));
		} else if ("1".equals(object.getString("code"))) {
			// The box is cleared after any successful action, including name, description and
			// finish edits, not only after a feedback is sent.
			activity.mFeedbackEditText.setText("");
			activity.requestDetail();
		}
	}
}
