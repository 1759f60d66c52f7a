/*
 * Leave-request form: the user enters a reason, picks start and end times, an approver and
 * optionally departments, and toggles email and text reminders before submitting. onCreate injects
 * the views, reads the isfromOffice extra and builds one shared AbRequestParams. It then asks the
 * server for the user's own information so GetMyInformationListener2 can prefill the approver.
 * Pickers are launched with startActivityForResult, and their answers come back through
 * onActivityResult, told apart by the request codes. clickSave checks the reason, the approver and
 * the time span in that order, fills the params and hands them with a CreateApplyListener2 to
 * qkyCreateApply.
 */
package com.talnevel.app.qky.app.modules.office.apply.activity.office;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.util.AbLogUtil;
import com.ab.util.AbStrUtil;
import com.ab.util.AbToastUtil;
import com.talnevel.app.qky.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.model.department.SuperDepartMent;
import com.talnevel.app.qky.app.modules.common.activity.DateAndTimePickerActivity;
import com.talnevel.app.qky.app.modules.common.activity.DepartMentActivity;
import com.talnevel.app.qky.app.modules.office.contacts.activity.MemberActivity;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.core.utils.DateUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 请假
 */
public class ApplyOfficeLeaveActivity extends BaseActivity {

	/**
	 * Set to this activity in onCreate; the listener classes read it to show toasts and dialogs
	 * and to log.
	 */
	Context mContext;

	/**
	 * Created once in onCreate and reused: initLeader puts ids into it before the information
	 * request, and clickSave adds the remaining fields to the same object.
	 */
	private AbRequestParams mAbRequestParams;

	private QKYApplication mQkyApplication;

	/** 开始时间 */
	@ViewInject(R.id.applytime_begin_text)
	private TextView mLeaveStartTimeTextView;

	/** 结束时间 */
	@ViewInject(R.id.applytime_end_text)
	private TextView mLeaveEndTimeTextView;

	/** 申请原因 */
	@ViewInject(R.id.apply_reason_edit)
	EditText mApplyReasonEditText;
	private String mApplyReason;

	/** 审批人View */
	@ViewInject(R.id.approvel_linearlayout)
	private LinearLayout mApprovelLinearLayout;

	/** 审批人 姓名 */
	@ViewInject(R.id.approval_name)
	TextView mApprovelNameTextView;

	/** 审批人id */
	String mApprovalId;

	/** 邮件提醒view */
	@ViewInject(R.id.email_linearlayout)
	private LinearLayout mEmailRemindLinearLayout;
	/** 邮件提醒选择项 */
	@ViewInject(R.id.email_select)
	private ImageView mEmailSelectView;
	/**
	 * Reminder flags are 1 for on and 0 for off, and are sent as the strings "1" and "0"; email
	 * starts on and text message starts off.
	 */
	private int mEmailRemind = 1;

	/** 短信提醒view */
	@ViewInject(R.id.message_linearlayout)
	private LinearLayout mMessageRemindLinearLayout;
	/** 短信提醒选择项 */
	@ViewInject(R.id.message_select)
	private ImageView mMessageSelectView;
	private int mMessageRemind = 0;

	// 点击结束时间的view
	@ViewInject(R.id.endtime_back)
	private LinearLayout mEndTimeBack;
	@ViewInject(R.id.endtime_icon)
	private ImageView mEndTimeIcon;
	// 点击开始时间的view
	@ViewInject(R.id.starttime_back)
	private LinearLayout mStartTimeBack;
	@ViewInject(R.id.starttime_icon)
	private ImageView mStartTimeIcon;

	/**
	 * Progress dialog held for CreateApplyListener2, which creates it on first use and reuses it
	 * on later submissions; it is public so that class can set it.
	 */
	public Dialog mDialog;

	/**
	 * Times are kept as strings in the picker's format; the substring offsets in onActivityResult
	 * expect month at index 5, day at 8 and hour at 11, as in yyyy-MM-dd HH:mm:ss.
	 */
	private String mStartTime;
	private String mEndTime;

	/* 请求识别码 */
	private static final int START_TIME = 0;
	private static final int END_TIME = 1;
	private static final int CHOOSE_APPROVEL = 2;
	private static final int DEPARTMENT = 3;

	// 选择员工
	@OnClick(R.id.approvel_linearlayout)
	public void onApprovelClick(View view) {
		Intent intent = new Intent(mContext, MemberActivity.class);
		// The chosen Member comes back under CHOOSE_APPROVEL in onActivityResult.
		startActivityForResult(intent, CHOOSE_APPROVEL);
	}

	// 点击邮件提醒的事件
	@OnClick(R.id.email_linearlayout)
	public void OnEmailRemindClick(View view) {
		// Each click flips 0 to 1 or 1 to 0 and swaps the check image; only 0 and 1 are ever
		// assigned, so the default branch does nothing.
		switch (mEmailRemind) { // 点击后的效果
		case 0:
			mEmailRemind = 1;
			mEmailSelectView.setImageResource(R.drawable.selected_hook);
			break;
		case 1:
			mEmailRemind = 0;
			mEmailSelectView.setImageResource(R.drawable.selected_empty);
			break;
		default:
			break;
		}
	}

	// 点击短信提醒的事件
	@OnClick(R.id.message_linearlayout)
	public void OnMessageRemindClick(View view) {
		// Same toggle as the email reminder, but it starts from off.
		switch (mMessageRemind) { // 点击后的效果
		case 0:
			mMessageRemind = 1;
			mMessageSelectView.setImageResource(R.drawable.selected_hook);
			break;
		case 1:
			mMessageRemind = 0;
			mMessageSelectView.setImageResource(R.drawable.selected_empty);
			break;
		default:
			break;
		}
	}

	// 点击返回事件
	@OnClick(R.id.ly_back)
	private void clickBack(View v) {

		finish();
	}

	// 点击保存事件
	@OnClick(R.id.text_sure)
	public void clickSave(View v) {

		// Checks run in the order reason, approver, time span; the first one that fails shows its
		// toast and nothing is sent.
		mApplyReason = mApplyReasonEditText.getText().toString().trim();
		if (TextUtils.isEmpty(mApplyReason)) {
			AbToastUtil.showToast(mContext, R.string.applyreason_backnull);
		} else {
			if (TextUtils.isEmpty(mApprovalId)) {
				AbToastUtil.showToast(mContext, R.string.appoveperson_backnull);
			} else {
				// Identity data is cached on the application object and loaded from the database
				// only while it is null; it may still be null afterwards, which the guards below
				// allow for.
				if (mQkyApplication.mIdentityList == null) {
					mQkyApplication.mIdentityList = DbUtil
							.getIdentityList(mContext);
				}
				if (mQkyApplication.mIdentityList != null
						&& mQkyApplication.mIdentityList.getIdentity() != null) {
					mAbRequestParams.put("ids", mQkyApplication.mIdentityList
							.getIdentity().getSysid());
				}
				if (mQkyApplication.mIdentityList != null
						&& mQkyApplication.mIdentityList.getSocial() != null) {
					mAbRequestParams.put("listid",
							mQkyApplication.mIdentityList.getSocial()
									.getListid());
				}
				if (mQkyApplication.mIdentityList != null
						&& mQkyApplication.mIdentityList.getIdentity() != null) {
					mAbRequestParams.put("departid",
							mQkyApplication.mIdentityList.getIdentity()
									.getDepartid());
				}
				// A positive offset between start and end is required before the remaining fields
				// are added; zero or a negative value shows time_wrong.
				long time = DateUtils.getOffectMillis(mStartTime, mEndTime);
				if (time > 0) {
					StringBuffer sb = new StringBuffer();
					//有传递部门列表的话，如沒传递该传递选中的请设置departid
					for(int i=0; i < listSuperDepartMent.size(); i++){
						sb.append(",").append(listSuperDepartMent.get(i).getDepartment().getDepartid());
					}
					// With no departments in the list, departid is "0", and that value is sent
					// as vdeparts.
					if(sb.length() > 0){
						sb.deleteCharAt(0);
						departid = sb.toString();
					}else{
						departid = "0";
					}
					mAbRequestParams.put("vdeparts", departid);
					mAbRequestParams.put("apply_content", mApplyReason);
					mAbRequestParams.put("startdate", mStartTime);
					mAbRequestParams.put("enddate", mEndTime);
					mAbRequestParams.put("type", "1");
					mAbRequestParams.put("apprpvaluser", mApprovalId);
					mAbRequestParams.put("isemail", mEmailRemind + "");
					mAbRequestParams.put("ismessage", mMessageRemind + "");
					mAbRequestParams.put("comfrom", "1");

					// On success the listener clears the reason and closes this screen.
					mQkyApplication.mQkyHttpConfig.qkyCreateApply(
							mAbRequestParams, new CreateApplyListener2(ApplyOfficeLeaveActivity.this, mContext));
				} else {
					AbToastUtil.showToast(mContext, R.string.time_wrong);
				}
			}
		}
	}

	// 点击事假开始时间
	@OnClick(R.id.starttime_back)
	public void onStartTimeClick(View view) {
		// The current value is passed as defaulttime so the picker opens on it; the answer returns
		// under START_TIME.
		Intent intent = new Intent(mContext, DateAndTimePickerActivity.class);
		intent.putExtra("defaulttime", mStartTime);
		startActivityForResult(intent, START_TIME);
	}

	// 点击事假结束时间
	@OnClick(R.id.endtime_back)
	public void onEndTimeClick(View view) {
		Intent intent = new Intent(mContext, DateAndTimePickerActivity.class);
		intent.putExtra("defaulttime", mEndTime);
		startActivityForResult(intent, END_TIME);
	}

	/**
	 * Read by CreateApplyListener2: when true, a successful submit skips opening
	 * ApplyListActivity.
	 */
	boolean mIsFromOffice = false;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ab_office_apply_office_leave);
		mContext = this;

		ViewUtils.inject(this);

		Intent intent = getIntent();
		if (intent != null) {
			mIsFromOffice = intent
					.getBooleanExtra("isfromOffice", false);
		}
		// 初始化提交服务类
		mQkyApplication = (QKYApplication) mContext.getApplicationContext();

		mAbRequestParams = new AbRequestParams();

		// Starts empty so clickSave and clickScope can read its size before any department is
		// picked.
		listSuperDepartMent = new ArrayList<SuperDepartMent>();

		// initLeader uses the application object and the params created above, so it must run
		// after them.
		initLeader();
		initTimeView();
	}

	/**
	 * 获取授权领导
	 */
	private void initLeader() {

		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil
					.getIdentityList(mContext);
		}
		if (mQkyApplication.mIdentityList != null
				&& mQkyApplication.mIdentityList.getIdentity() != null) {
			mAbRequestParams.put("ids", mQkyApplication.mIdentityList
					.getIdentity().getSysid());
		}
		// The reply goes to GetMyInformationListener2, which fills in the leader as approver only
		// if none has been picked yet.
		mQkyApplication.mQkyHttpConfig.qkyGetMyInformation(mAbRequestParams,
				new GetMyInformationListener2(ApplyOfficeLeaveActivity.this, mContext));
	}
	
	/**
	 * Default department value; it is sent to DepartMentActivity while no list is chosen, and
	 * clickSave overwrites it with the joined ids or "0".
	 */
	private String departid = "0";

	/**
	 * 选部门
	 * 
	 * @param v
	 */
	@OnClick(R.id.rl_scope)
	private void clickScope(View v) {
		Intent intent = new Intent(mContext, DepartMentActivity.class);
		// A non-empty earlier choice is sent back as departlist so the picker can show it;
		// otherwise only the departid string is passed.
		if(listSuperDepartMent != null && listSuperDepartMent.size() > 0){
			intent.putExtra("departlist", listSuperDepartMent);
		}else{
			intent.putExtra("departid", departid);
		}
		
		startActivityForResult(intent, DEPARTMENT);
	}

	/**
	 * 开始时间和结束时间显示
	 */
	private void initTimeView() {
		// 显示时间
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so 1 is added to get the month that is shown and sent.
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);

		// Start defaults to the current hour with minutes and seconds at zero; end defaults to
		// 18:00 on the same day.
		mStartTime = AbStrUtil.dateTimeFormat(year + "-" + month + "-" + day
				+ " " + hour + ":00:00");

		mEndTime = AbStrUtil.dateTimeFormat(year + "-" + month + "-" + day
				+ " " + "18" + ":" + "00" + ":" + "00");

		// These default labels are not zero-padded, while labels for picked times keep the two
		// digits taken from the picker's string.
		mLeaveStartTimeTextView.setText(month + "月" + day + "日 " + hour + "点");

		mLeaveEndTimeTextView.setText(month + "月" + day + "日 " + "18" + "点");

	}

	@SuppressLint("NewApi")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		switch (requestCode) {
		// 开始时间
		case START_TIME:
			if (resultCode == RESULT_OK && data != null) {
				mStartTime = data.getStringExtra("time");

				// The returned string must be at least 13 characters long: substring(5,7) yields
				// MM, substring(8,10) yields dd and substring(11,13) yields HH of yyyy-MM-dd
				// HH:mm:ss.
				String month = mStartTime.substring(5, 7);
				String day = mStartTime.substring(8, 10);
				String hour = mStartTime.substring(11, 13);

				mLeaveStartTimeTextView
						.setText(month + "月" + day + "日 " + hour + "点");

				// After a pick the time row switches to the highlighted background, the alarm icon
				// and the bg text colour, marking it as set.
				mStartTimeBack.setBackground(getResources().getDrawable(
						R.drawable.start_time_back));
				mStartTimeIcon.setImageDrawable(getResources().getDrawable(
						R.drawable.ab_alarm_on));

				mLeaveStartTimeTextView.setTextColor(getResources().getColor(
						R.color.bg));

			}
			break;
		// 结束时间
		case END_TIME:
			if (resultCode == RESULT_OK && data != null) {
				mEndTime = data.getStringExtra("time");

				// Same parsing and display as for the start time, applied to the end time.
				String month = mEndTime.substring(5, 7);
				String day = mEndTime.substring(8, 10);
				String hour = mEndTime.substring(11, 13);

				mLeaveEndTimeTextView
						.setText(month + "月" + day + "日 " + hour + "点");

				mEndTimeBack.setBackground(getResources().getDrawable(
						R.drawable.start_time_back));
				mEndTimeIcon.setImageDrawable(getResources().getDrawable(
						R.drawable.ab_alarm_on));

				mLeaveEndTimeTextView.setTextColor(getResources().getColor(
						R.color.bg));
			}
			break;
		// 审批人弹出框的回调
		case CHOOSE_APPROVEL:
			// A pick made here replaces the default leader filled in by GetMyInformationListener.
			// A lookup answering after a pick leaves the picked mApprovalId as it is.
			if (resultCode == RESULT_OK) {
				Member tmpMember = null;
				if (null != data && null != data.getExtras()) {
					tmpMember = (Member) data.getExtras().get("member");
					AbLogUtil.i(mContext, "tmpMember = " + tmpMember);
				}
				if (null != tmpMember) {
					mApprovelNameTextView.setText(tmpMember.getUser_name());
					mApprovalId = tmpMember.getSysid();
				}
			}
			break;
		case DEPARTMENT://部门回调
			// The list is replaced by the picker's mGroups extra; one department shows its name,
			// several show the count, and an empty list leaves the label as it was.
			if(resultCode == RESULT_OK && null != data && null != data.getExtras()){
				listSuperDepartMent = (ArrayList<SuperDepartMent>) data.getExtras().get("mGroups");
				if(listSuperDepartMent != null){
					if(listSuperDepartMent.size() == 1){
						mScope.setText(listSuperDepartMent.get(0).getDepartment().getName());
					}else if(listSuperDepartMent.size() > 1){
						mScope.setText("您选择了" + listSuperDepartMent.size() + "个部门");
					}
				}
			}
			
			
			break;
		default:
			break;
		}
	}

	@ViewInject(R.id.scope)
	private TextView mScope;

	/**
	 * Departments chosen for the request; filled from DepartMentActivity and joined into vdeparts
	 * on save.
	 */
	ArrayList<SuperDepartMent> listSuperDepartMent;

	@Override
	public void onPause() {
		super.onPause();
		// Page end and page start are reported to the analytics agent under the same page name, so
		// each resume is paired with its pause.
		MobclickAgent.onPageEnd("ApplyOfficeLeave");

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ApplyOfficeLeave");

	}
}
