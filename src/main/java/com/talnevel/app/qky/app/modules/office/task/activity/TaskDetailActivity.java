/*
 * Shows one task with its feedback and sends edits for it. onCreate first draws any task passed in
 * the intent. It then takes the identity id (mIds) and list id (mListid) from the application's
 * identity list and calls requestDetail; GetTaskDetailListener calls back showTask and
 * showFeedback. Every edit and feedback request is built by taskParams and answered by
 * TaskActionListener, which fetches the detail again on success. The screen is therefore redrawn
 * from the server's answer, not changed locally. The extension result is the one exception: it
 * only updates the end time and reason views.
 */
package com.talnevel.app.qky.app.modules.office.task.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.model.task.Task;
import com.talnevel.app.qky.app.model.task.TaskFeedback;
import com.talnevel.app.qky.app.modules.office.task.adapter.TaskFeedbackAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.core.widget.view.NoScrollListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务详情：列表传来的任务("temptask")先直接显示，再按任务id("typeid"或任务的sysid)
 * 向服务端取最新的详情。点名称、描述改名称、描述（TaskNameAlterActivity、TaskDescAlterActivity），
 * 点截止时间申请延期（TaskDetailOvertimeActivity）；下方是任务的反馈，可发新的反馈，也可完成任务
 */
public class TaskDetailActivity extends BaseActivity {

	/**
	 * Set to this activity in onCreate. The listeners use it for their dialogs and toasts.
	 */
	Context mContext;

	@ViewInject(R.id.task_detail_title)
	private TextView mTitleView;
	@ViewInject(R.id.task_detail_desc)
	private TextView mDescView;
	@ViewInject(R.id.task_detail_response)
	private TextView mResponseView;
	@ViewInject(R.id.task_detail_user)
	private TextView mUserView;
	@ViewInject(R.id.task_detail_partner)
	private TextView mPartnerView;
	@ViewInject(R.id.task_detail_endtime)
	private TextView mEndTimeView;
	@ViewInject(R.id.task_detail_level)
	private TextView mLevelView;
	@ViewInject(R.id.task_detail_progress)
	private TextView mProgressView;
	@ViewInject(R.id.task_detail_state)
	private TextView mStateView;
	@ViewInject(R.id.task_detail_overtime_reason)
	private TextView mOvertimeReasonView;
	@ViewInject(R.id.task_detail_finish)
	private TextView mFinishView;
	@ViewInject(R.id.task_detail_feedback_list)
	private NoScrollListView mFeedbackListView;
	@ViewInject(R.id.task_detail_feedback_et)
	EditText mFeedbackEditText;

	/**
	 * These are request codes for startActivityForResult. onActivityResult switches on them to
	 * decide what to send.
	 */
	private static final int ALTER_NAME = 1;
	private static final int ALTER_DESC = 2;
	private static final int ALTER_OVERTIME = 3;

	/**
	 * This progress dialog is shared with GetTaskDetailListener, which creates it on the first
	 * detail request and reuses it afterwards.
	 */
	Dialog mDialog;
	/**
	 * Sent as "dutyid" in every request. When the intent carries neither "typeid" nor a task, it
	 * stays empty and onCreate makes no detail request.
	 */
	private String mTaskId;
	private String mIds;
	private String mListid;
	/** 正在显示的任务，延期时比较它的截止时间 */
	private Task mTask;
	/**
	 * Backing list for mFeedbackAdapter. showFeedback refills this same list object in place, so
	 * the adapter keeps seeing it.
	 */
	private List<TaskFeedback> mFeedbackList = new ArrayList<TaskFeedback>();
	private TaskFeedbackAdapter mFeedbackAdapter;

	@OnClick(R.id.task_detail_title)
	private void clickName(View view) {
		Intent intent = new Intent(mContext, TaskNameAlterActivity.class);
		intent.putExtra("taskname", mTitleView.getText().toString());
		startActivityForResult(intent, ALTER_NAME);
	}

	@OnClick(R.id.task_detail_desc)
	private void clickDesc(View view) {
		Intent intent = new Intent(mContext, TaskDescAlterActivity.class);
		intent.putExtra("taskdesc", mDescView.getText().toString());
		startActivityForResult(intent, ALTER_DESC);
	}

	@OnClick(R.id.task_detail_endtime)
	private void clickOvertime(View view) {
		Intent intent = new Intent(mContext, TaskDetailOvertimeActivity.class);
		intent.putExtra("sysid", mTaskId);
		intent.putExtra("ids", mIds);
		intent.putExtra("listid", mListid);
		// mTask is null until a task has been shown, and in that case the extension screen
		// receives no end time.
		intent.putExtra("endtime", mTask != null ? mTask.getEndtime() : null);
		startActivityForResult(intent, ALTER_OVERTIME);
	}

	/** 完成任务：与动态里的完成相同(type 1，进度100)，isfinish "2" 为已完成 */
	@OnClick(R.id.task_detail_finish)
	private void clickFinish(View view) {
		// taskParams reads mIds, mListid and mTaskId at call time, so these requests use the
		// values set in onCreate.
		AbRequestParams params = taskParams();
		params.put("type", "1");
		params.put("progress", "100");
		params.put("isfinish", "2");
		mQkyApplication.mQkyHttpConfig.qkyUpdateTask(params, new TaskActionListener(this, mContext));
	}

	/** 发送反馈 */
	@OnClick(R.id.task_detail_feedback_send)
	private void clickFeedback(View view) {
		AbRequestParams params = taskParams();
		// The trimmed text is sent as "content". The box is cleared only after the server answers
		// code "1".
		params.put("content", mFeedbackEditText.getText().toString().trim());
		mQkyApplication.mQkyHttpConfig.qkyTaskFeedback(params, new TaskActionListener(this, mContext));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled child screen, or one that returns no data, sends nothing.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		AbRequestParams params = taskParams();
		switch (requestCode) {
		case ALTER_NAME:
			// The new name is only sent here. The title view changes when the fetched detail is
			// shown again.
			params.put("duty_title", data.getStringExtra("taskname"));
			mQkyApplication.mQkyHttpConfig.qkyUpdateTask(params, new TaskActionListener(this, mContext));
			break;
		case ALTER_DESC:
			params.put("dutydesc", data.getStringExtra("taskdesc"));
			mQkyApplication.mQkyHttpConfig.qkyUpdateTask(params, new TaskActionListener(this, mContext));
			break;
		case ALTER_OVERTIME:
			// 延期页已提交，带回显示用的时间和原因
			mEndTimeView.setText(data.getStringExtra("time"));
			mOvertimeReasonView.setText(data.getStringExtra("reason"));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_task_detail);
		ViewUtils.inject(this);
		mContext = this;

		getTitleBar().setTitleText(R.string.task_detail_title);
		getTitleBar().setTitleBarBackground(R.drawable.top_bg);
		getTitleBar().setTitleTextColor(getResources().getColor(R.color.white));
		getTitleBar().setLogo(R.drawable.button_selector_back);
		mFeedbackAdapter = new TaskFeedbackAdapter(mContext, R.layout.item_task_feedback, mFeedbackList);
		mFeedbackListView.setAdapter(mFeedbackAdapter);

		// The id comes from "typeid" first, but a "temptask" extra replaces it with that task's
		// sysid. That task is shown before any request is made.
		String taskId = null;
		Intent intent = getIntent();
		if (intent != null) {
			taskId = intent.getStringExtra("typeid");
			if (intent.getExtras() != null) {
				Task task = (Task) intent.getExtras().get("temptask");
				if (task != null) {
					showTask(task);
					taskId = task.getSysid();
				}
			}
		}

		// The identity list is loaded from the local database only when the application holds none
		// yet. If it is still null afterwards, mIds and mListid stay null.
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		if (mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getIdentity() != null) {
			mIds = mQkyApplication.mIdentityList.getIdentity().getSysid();
		}
		if (mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getSocial() != null) {
			mListid = mQkyApplication.mIdentityList.getSocial().getListid();
		}
		mTaskId = taskId;
		if (!TextUtils.isEmpty(taskId)) {
			requestDetail();
		}
	}

	/** 任务请求的参数：身份、企业、任务 */
	private AbRequestParams taskParams() {
		AbRequestParams params = new AbRequestParams();
		params.put("ids", mIds);
		params.put("listid", mListid);
		params.put("dutyid", mTaskId);
		return params;
	}

	/** 向服务端取任务的详情和反馈 */
	final void requestDetail() {
		mQkyApplication.mQkyHttpConfig.qkyGetTaskDetail(taskParams(), new GetTaskDetailListener(this, mContext));
	}

	/**
	 * A null list clears the shown feedback rather than keeping the old entries.
	 */
	final void showFeedback(List<TaskFeedback> feedback) {
		mFeedbackList.clear();
		if (feedback != null) {
			mFeedbackList.addAll(feedback);
		}
		mFeedbackAdapter.notifyDataSetChanged();
	}

	/**
	 * Also stores the task in mTask, which the extension screen reads later. Missing text fields
	 * are shown as empty strings.
	 */
	final void showTask(Task task) {
		mTask = task;
		mTitleView.setText(task.getDuty_title() != null ? task.getDuty_title() : "");
		mDescView.setText(task.getDutydesc() != null ? task.getDutydesc() : "");
		mResponseView.setText(nameOf(task.getResponseuser()));
		mUserView.setText(nameOf(task.getUser()));
		// Partner names are joined with "、". For example, members A and B give "A、B", while A plus
		// a member without a name gives "A、".
		StringBuilder partners = new StringBuilder();
		if (task.getDutypartner() != null) {
			for (Member member : task.getDutypartner()) {
				if (partners.length() > 0) {
					partners.append("、");
				}
				partners.append(nameOf(member));
			}
		}
		mPartnerView.setText(partners.toString());
		mEndTimeView.setText(task.getEndtime() != null ? task.getEndtime() : "");
		// 1 一般，2 重要，其余为紧急，与任务列表相同
		if ("2".equals(task.getLevel())) {
			mLevelView.setText("重要");
		} else if ("1".equals(task.getLevel())) {
			mLevelView.setText("一般");
		} else {
			// A missing level also ends up in this branch.
			mLevelView.setText("紧急");
		}
		// A null progress shows "0%". Any other value is shown as given, so "45" becomes "45%".
		mProgressView.setText((task.getProgress() != null ? task.getProgress() : "0") + "%");
		// isfinish "1" 未完成，"2" 已完成（与任务列表的请求相同）
		mFinishView.setVisibility("2".equals(task.getIsfinish()) ? View.GONE : View.VISIBLE);
		// Finished is checked before overdue, so a finished task that is also marked out of date
		// reads "已完成".
		if ("2".equals(task.getIsfinish())) {
			mStateView.setText("已完成");
		} else if ("1".equals(task.getIsoutofdate())) {
			mStateView.setText("已逾期");
		} else {
			mStateView.setText("进行中");
		}
	}

	/**
	 * Returns "" for a missing member or a missing name, so the views never receive null.
	 */
	private String nameOf(Member member) {
		return member != null && member.getUser_name() != null ? member.getUser_name() : "";
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The page end and pause here pair with the page start and resume in onResume for Umeng
		// analytics.
		MobclickAgent.onPageEnd("TaskDetailActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("TaskDetailActivity");
		MobclickAgent.onResume(this);
	}
}
