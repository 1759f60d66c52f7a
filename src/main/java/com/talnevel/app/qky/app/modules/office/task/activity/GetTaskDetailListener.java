/*
 * Handles the server reply to a task-detail request for TaskDetailActivity. It opens the
 * activity's shared progress dialog when the request starts and dismisses it at finish. On code
 * "1" it turns the "task" object into a Task, shows it, and then shows that object's
 * "feedbacklist" entries as feedback.
 */
package com.talnevel.app.qky.app.modules.office.task.activity;

import android.content.Context;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.task.Task;
import com.talnevel.app.qky.app.model.task.TaskFeedback;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

/**
 * 获取任务详情：code为"1"时"task"里是任务，其"feedbacklist"为反馈；为"0"时提示"msg"
 */
class GetTaskDetailListener extends BaseListener {
	final TaskDetailActivity activity;

	public GetTaskDetailListener(TaskDetailActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onStart() {
		// The dialog is kept on the activity, so it is created only for the first request. Later
		// requests reopen that same dialog.
		if (activity.mDialog == null) {
			activity.mDialog = QkyCommonUtils.createProgressDialog(activity.mContext, "获取中...");
			activity.mDialog.show();
		} else if (!activity.mDialog.isShowing()) {
			activity.mDialog.show();
		}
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
	public void onSuccess(int statusCode, String content) {
		JSONObject object = JSON.parseObject(content);
		if (object == null) {
			return;
		}
		if ("0".equals(object.getString("code"))) {
			AbToastUtil.showToast(activity.mContext, object.getString("msg"));
		} else if ("1".equals(object.getString("code"))) {
			Task task = JSON.parseObject(object.getString("task"), Task.class);
			// Feedback is shown only when the task itself parsed. A "task" that parses to null
			// leaves both the task views and the feedback list unchanged.
			if (task != null) {
				activity.showTask(task);
				activity.showFeedback(JSON.parseArray(object.getJSONObject("task").getString("feedbacklist"),
						TaskFeedback.class));
			}
		}
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
		AbLogUtil.i(activity.mContext, "statusCode = " + statusCode);
	}
}
