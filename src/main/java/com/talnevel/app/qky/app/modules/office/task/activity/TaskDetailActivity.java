package com.talnevel.app.qky.app.modules.office.task.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.model.task.Task;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

/**
 * 任务详情：列表传来的任务("temptask")先直接显示，再按任务id("typeid"或任务的sysid)
 * 向服务端取最新的详情
 */
public class TaskDetailActivity extends BaseActivity {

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

	Dialog mDialog;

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

		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		if (mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getIdentity() != null) {
			mAbRequestParams.put("ids", mQkyApplication.mIdentityList.getIdentity().getSysid());
		}
		if (mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getSocial() != null) {
			mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
		}
		if (!TextUtils.isEmpty(taskId)) {
			mAbRequestParams.put("dutyid", taskId);
			mQkyApplication.mQkyHttpConfig.qkyGetTaskDetail(mAbRequestParams,
					new GetTaskDetailListener(this, mContext));
		}
	}

	final void showTask(Task task) {
		mTitleView.setText(task.getDuty_title() != null ? task.getDuty_title() : "");
		mDescView.setText(task.getDutydesc() != null ? task.getDutydesc() : "");
		mResponseView.setText(nameOf(task.getResponseuser()));
		mUserView.setText(nameOf(task.getUser()));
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
			mLevelView.setText("紧急");
		}
		mProgressView.setText((task.getProgress() != null ? task.getProgress() : "0") + "%");
		// isfinish "1" 未完成，"2" 已完成（与任务列表的请求相同）
		if ("2".equals(task.getIsfinish())) {
			mStateView.setText("已完成");
		} else if ("1".equals(task.getIsoutofdate())) {
			mStateView.setText("已逾期");
		} else {
			mStateView.setText("进行中");
		}
	}

	private String nameOf(Member member) {
		return member != null && member.getUser_name() != null ? member.getUser_name() : "";
	}

	@Override
	protected void onPause() {
		super.onPause();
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
