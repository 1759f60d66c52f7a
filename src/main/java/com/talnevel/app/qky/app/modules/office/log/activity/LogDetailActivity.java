/*
 * Shows one work log, fetched by the "logid" extra, and offers marking it to the user assigned as
 * its marker. initParams sends the request with GetLogDetailListener, which stores the result in
 * mLogList and calls showLog. clickMark opens LogDetailMarkActivity, and a RESULT_OK from it calls
 * initParams again so the new mark status appears. Page visits are reported to MobclickAgent in
 * onResume and onPause.
 */
package com.talnevel.app.qky.app.modules.office.log.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.model.log.LogList;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

/**
 * 日志详情: 按 logid 取日志, 点评人可进入点评
 */
public class LogDetailActivity extends BaseActivity {
	private static final String TAG = "LogDetailActivity";
	private static final int LOG_MARK = 1; // 点评

	Context mContext;
	@ViewInject(R.id.log_name)
	TextView mLogName; // 日志名称
	@ViewInject(R.id.log_publish_name)
	TextView mPublishName; // 发布人
	@ViewInject(R.id.log_summary_data)
	TextView mSummarys; // 工作总结
	@ViewInject(R.id.log_work_plan_tomorrow)
	TextView mPlans; // 工作计划
	@ViewInject(R.id.log_feelings_today)
	TextView mPerceptions; // 心得体会
	@ViewInject(R.id.log_remsrk_person)
	TextView mMarkName; // 点评人
	@ViewInject(R.id.log_ismark)
	TextView mMarkState; // 点评状态
	@ViewInject(R.id.log_detail_mark)
	TextView mMarkButton; // 点评

	String mLogid;
	LogList mLogList;
	/**
	 * Created by GetLogDetailListener on the first request and reused afterwards.
	 */
	public Dialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_logdetail);
		ViewUtils.inject(this);
		mContext = this;
		getTitleBar().setTitleText(R.string.log_detail_title);
		mLogid = getIntent().getStringExtra("logid");
		initParams();
	}

	/**
	 * 取日志详情
	 */
	final void initParams() {
		// Each call puts the ids again, so a reload after marking sends the same user, list and
		// log ids.
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		if (mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getIdentity() != null) {
			mAbRequestParams.put("ids", mQkyApplication.mIdentityList.getIdentity().getSysid());
		}
		if (mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getSocial() != null) {
			mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
		}
		mAbRequestParams.put("logid", mLogid);
		mQkyApplication.mQkyHttpConfig.qkyGetLogDetail(mAbRequestParams, new GetLogDetailListener(this, mContext));
	}

	/**
	 * 显示日志; 当前用户是点评人且日志未点评时显示点评按钮
	 */
	final void showLog() {
		mLogName.setText(mLogList.getLogtitle());
		// The user and the mark user may be absent, and an empty name is shown in their place.
		mPublishName.setText(mLogList.getUser() != null ? mLogList.getUser().getUser_name() : "");
		mSummarys.setText(mLogList.getSummarys());
		mPlans.setText(mLogList.getPlans());
		mPerceptions.setText(mLogList.getPerceptions());
		mMarkName.setText(mLogList.getMarkuser() != null ? mLogList.getMarkuser().getUser_name() : "");
		// Only "1" counts as marked; any other value, null included, shows the not-marked text.
		if ("1".equals(mLogList.getMarkstatus())) {
			mMarkState.setText(R.string.log_detail_remarked);
		} else {
			mMarkState.setText(R.string.log_not_remark);
		}
		String sysid = null;
		if (mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getIdentity() != null) {
			sysid = mQkyApplication.mIdentityList.getIdentity().getSysid();
		}
		// Example: markstatus "0", current sysid "a" and markuserid "a" show the button.
		// Markstatus "1", a different marker or no stored identity hide it. A null markstatus
		// shows the not-marked text and still hides the button.
		if ("0".equals(mLogList.getMarkstatus()) && !TextUtils.isEmpty(sysid) && sysid.equals(mLogList.getMarkuserid())) {
			mMarkButton.setVisibility(View.VISIBLE);
		} else {
			mMarkButton.setVisibility(View.GONE);
		}
	}

	@OnClick(R.id.log_detail_mark)
	public void clickMark(View v) {
		Intent intent = new Intent(mContext, LogDetailMarkActivity.class);
		// The log id sent is the loaded log's own sysid, not the mLogid extra. loguserid is null
		// when the log has no user.
		intent.putExtra("logid", mLogList.getSysid());
		intent.putExtra("loguserid", mLogList.getUser() != null ? mLogList.getUser().getSysid() : null);
		intent.putExtra("markuserid", mLogList.getMarkuserid());
		startActivityForResult(intent, LOG_MARK);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 点评成功后重新取详情
		if (requestCode == LOG_MARK && resultCode == RESULT_OK) {
			initParams();
		}
		// Every result still reaches the base class, including a mark result already handled
		// above.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onPageStart and onPageEnd use the same TAG across onResume and onPause, so each visit is
		// timed as one page view.
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}
}
