/*
 * Collects a leave request (reason, start and end time, approver, visible departments and email
 * and SMS reminder flags) and posts it through the application's HTTP config. After view
 * injection, a profile request through GetMyInformationListener fills in the user's leader as the
 * approver, and both time labels get defaults. Pickers for time, approver and departments are
 * started for a result, and their replies arrive in onActivityResult keyed by request code. Submit
 * validates the inputs, fills the shared request params and hands the reply to
 * CreateApplyListener, which also drives the progress dialog kept in mDialog.
 */
package com.talnevel.app.qky.app.modules.office.apply.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.util.AbLogUtil;
import com.ab.util.AbStrUtil;
import com.ab.util.AbToastUtil;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.fragment.BaseFragment;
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
 * @ClassName: ApplyLeaveFragment
 * @Description: 请假界面
 */
public class ApplyLeaveFragment extends BaseFragment{
	
	/** The Constant TAG. */
	private static final String TAG = "ApplyLeaveFragment";
	
	/**
	 * Set from the hosting activity in onCreate; the listeners read it for toasts, logs and new
	 * intents.
	 */
	Context mContext;
	
	private QKYApplication mQkyApplication;

	/**
	 * One params object is used for the fragment's whole life. Keys put by initLeader and by
	 * earlier submit attempts stay in it until a later put of the same key overwrites them.
	 */
	private AbRequestParams mAbRequestParams;
	
	@ViewInject(R.id.applyReasonEditText)
	EditText mApplyReasonEditText;
	
	private String mApplyReason;
	
	/**
	 * Request codes for the pickers started with startActivityForResult; onActivityResult switches
	 * on them, so all four values must stay distinct.
	 */
	private static final int START_TIME=0;
	private static final int END_TIME=1;
	
	private static final int CHOOSE_APPROVEL = 2;
	private static final int DEPARTMENT = 3;
	
	/**
	 * Sent as startdate and enddate, and passed to the time picker as its default time.
	 */
	private  String  mStartTime;
	private  String  mEndTime;
	
	/** 请假开始时间 */
	@ViewInject(R.id.leaveStartTimeTextView)
	private TextView mLeaveStartTimeTextView;
	
	@ViewInject(R.id.leaveEndTimeTextView)
	private TextView mLeaveEndTimeTextView;
	
	@ViewInject(R.id.startTimeBack)
	private LinearLayout mStartTimeBack;
	
	@ViewInject(R.id.startTimeIcon)
	private ImageView mStartTimeIcon;
	
	@ViewInject(R.id.endTimeBack)
	private LinearLayout mEndTimeBack;
	
	@ViewInject(R.id.endTimeIcon)
	private ImageView mEndTimeIcon;
	
	private static final String LEAVE_APPROVAL_ID = "leave_approval_id";

	private static final String LEAVE_APPROVAL_NAME = "leave_approval_name";
	
	@ViewInject(R.id.approvelLinearLayout)
	private LinearLayout mApprovelLinearLayout;
	
	@ViewInject(R.id.approvelNameTextView)
	TextView mApprovelNameTextView;
	
	/** 通过邮件提醒*/
	@ViewInject(R.id.emailRemindLinearLayout)
	private LinearLayout mEmailRemindLinearLayout;
	
	@ViewInject(R.id.emailSelectView)
	private ImageView mEmailSelectView;
	
	/**
	 * Sent as isemail on submit; OnEmailRemindClick flips it between 0 and 1.
	 */
	private int mEmailRemind = 1;//是否勾选通过邮件提醒 （1:勾选状态）
	
	/** 通过短信提醒*/
	@ViewInject(R.id.messageRemindLinearLayout)
	private LinearLayout mMessageRemindLinearLayout;
	
	@ViewInject(R.id.messageSelectView)
	private ImageView mMessageSelectView;
	
	/**
	 * Sent as ismessage; OnMessageRemindClick flips it between 0 and 1.
	 */
	private int mMessageRemind = 0;//是否勾选通过短信提醒 （0:未勾选状态）
	
	@ViewInject(R.id.applySubmitBtn)
	private TextView mApplySubmitBtn;
		
	/**
	 * Approver's sysid, taken from the member picker or from the leader in the profile reply;
	 * submit is refused while it is empty.
	 */
	String mApprovalId;
	
	  /** 自定义加载框. */
    public  Dialog mDialog;
    
    /** 获取选中的部门列表*/
	ArrayList<SuperDepartMent> listSuperDepartMent;
	
	/** 范围*/
	@ViewInject(R.id.scope)
	private TextView mScope;
	
	/**
	 * Starts as "0" and is replaced by the joined department ids on each submit; it is handed to
	 * the department picker when no departments are selected.
	 */
	private String departid="0";
	/**
	 * Read from the activity's isfromOffice extra; when true, a successful submit does not open
	 * the apply list.
	 */
	boolean mIsFromOffice = false;
    
	@OnClick(R.id.layout_single_email_send_rate)
	private void clickSelectDepartment(View view) {
		Intent pickIntent = new Intent(mContext,
				DepartMentActivity.class);
		// A non-empty previous selection is sent back as departlist so the picker can show it;
		// otherwise only departid is passed.
		if (listSuperDepartMent != null&&listSuperDepartMent.size()>0) {
			pickIntent.putExtra("departlist", listSuperDepartMent);
		}
		else
			pickIntent.putExtra("departid", departid);

		startActivityForResult(pickIntent, DEPARTMENT);
	}
	
	
	/**
	 * 初始化请假界面上的领导人的信息
	 */
	private void initLeader(){
		//获取个人信息
		if(mQkyApplication.mIdentityList==null){
			// Loads the identity from the local database once and caches it on the application, so
			// submit can reuse it.
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		if(mQkyApplication.mIdentityList!=null&&mQkyApplication.mIdentityList.getIdentity()!=null){
			mAbRequestParams.put("ids", mQkyApplication.mIdentityList.getIdentity().getSysid());
		}
		// The reply goes to GetMyInformationListener, which may fill this fragment's approver name
		// and id.
		mQkyApplication.mQkyHttpConfig.qkyGetMyInformation(mAbRequestParams, new GetMyInformationListener(this,mContext));
		
	}
	
	/**
	 * 初始化时间的view
	 */
	private void initTimeView(){
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		// Calendar months are zero-based, hence the +1.
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		// The start defaults to the current hour on the hour and the end to 18:00 of the same day.
		// At hour 9 the labels read month月day日 9点 and month月day日 18点; after 18:00 the default end
		// is earlier than the start until the user picks new times.
		mStartTime =AbStrUtil.dateTimeFormat(year + "-" + month + "-" +day+" "+hour+":00:00");
		mEndTime = AbStrUtil.dateTimeFormat(year + "-" + month + "-" +day+" "+18+":"+"00"+":00");
		mLeaveStartTimeTextView.setText(month + "月" + day + "日 "+hour+"点");
		mLeaveEndTimeTextView.setText(month + "月" + day + "日" +" "+18+"点");
		
	}
	
	@OnClick(R.id.emailRemindLinearLayout)
	public void OnEmailRemindClick(View view){
		// 0 becomes 1 with the selected icon, and 1 becomes 0 with the unselected icon.
		switch (mEmailRemind) {
		case 0:
			mEmailRemind=1;
			mEmailSelectView.setImageResource(R.drawable.ic_select_mutiplier);
			break;
		case 1:
			mEmailRemind=0;
			mEmailSelectView.setImageResource(R.drawable.ic_unselect_mutiplier);
			break;
		default:
			break;
		}
	}
	
	@OnClick(R.id.messageRemindLinearLayout)
	public void OnMessageRemindClick(View view){
		// Same toggle as the email flag, applied to the SMS reminder.
		switch (mMessageRemind) {
		case 0:
			mMessageRemind=1;
			mMessageSelectView.setImageResource(R.drawable.ic_select_mutiplier);
			break;
		case 1:
			mMessageRemind=0;
			mMessageSelectView.setImageResource(R.drawable.ic_unselect_mutiplier);
			break;
		default:
			break;
		}
	}

	
    @Override
    public String getFragmentName() {
            return TAG;
    }
    
    @SuppressLint("NewApi")
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	switch (requestCode) {
		case START_TIME:
			if (resultCode == Activity.RESULT_OK&&data!=null) {
				mStartTime = data.getStringExtra("time");
				// Expects the picker's string to hold a two-digit month, day and hour at offsets
				// 5, 8 and 11, as in a yyyy-MM-dd HH layout.
				String month = mStartTime.substring(5, 7);
				String day = mStartTime.substring(8, 10);
				String hour = mStartTime.substring(11, 13);
				mLeaveStartTimeTextView.setText(month+"月"+day+"日 "+hour+"点");
				// The chosen field is then restyled with the red frame, the calendar icon and red
				// text.
				mStartTimeBack.setBackground(getResources().getDrawable(R.drawable.rr_rect_red));
				mStartTimeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_calendar));
				mLeaveStartTimeTextView.setTextColor(getResources().getColor(R.color.red));
			}
			break;
		case END_TIME:
			if (resultCode == Activity.RESULT_OK&&data!=null) {
				mEndTime = data.getStringExtra("time");
				String month = mEndTime.substring(5, 7);
				String day = mEndTime.substring(8, 10);
				String hour = mEndTime.substring(11, 13);
				mLeaveEndTimeTextView.setText(month+"月"+day+"日 "+hour+"点");
				mEndTimeBack.setBackground(getResources().getDrawable(R.drawable.rr_rect_red));
				mEndTimeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_calendar));
				mLeaveEndTimeTextView.setTextColor(getResources().getColor(R.color.red));
			}
			break;
		case CHOOSE_APPROVEL:
			// A cancelled pick, or a reply without a member, leaves the current approver
			// unchanged.
			if (resultCode == Activity.RESULT_OK) {
				Member tmpMember = null;
				if (data != null && data.getExtras() != null) {
					tmpMember = (Member) data.getExtras().get("member");
					AbLogUtil.i(mContext, "tmpMember = " + tmpMember);
				}
				if (tmpMember != null) {
					mApprovelNameTextView.setText(tmpMember.getUser_name());
					mApprovalId = tmpMember.getSysid();
					
				}
			}

			break;
		case DEPARTMENT:
			if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
				// The returned list replaces the previous selection. One department shows its
				// name, several show a count, and an empty list leaves the label as it was.
				listSuperDepartMent = (ArrayList<SuperDepartMent>) data.getExtras().get("mGroups");
				
				if (listSuperDepartMent != null) {
					if(listSuperDepartMent.size()==1){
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
    
    @OnClick({R.id.approvelLinearLayout})
    public void onApprovelClick(View view) {
		Intent intent = new Intent(mContext, MemberActivity.class);
		startActivityForResult(intent, CHOOSE_APPROVEL);
	}
    
    @OnClick(R.id.startTimeBack)
    public void onStartTimeClick(View view){
    	Intent intent=new Intent(mContext, DateAndTimePickerActivity.class);
    	// The picker opens on the time already held, so reopening it starts from the last choice.
    	intent.putExtra("defaulttime", mStartTime);
    	startActivityForResult(intent, START_TIME);
    }
    
    @OnClick(R.id.endTimeBack)
    public void onEndTimeClick(View view){
    	Intent intent = new Intent(mContext, DateAndTimePickerActivity.class);
    	intent.putExtra("defaulttime", mEndTime);
    	startActivityForResult(intent, END_TIME);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // These fields are created before onViewCreated calls initLeader, which needs
            // mQkyApplication and mAbRequestParams.
            mContext = getActivity();
			//获取Application
			mQkyApplication = (QKYApplication) mContext.getApplicationContext();
			mAbRequestParams = new AbRequestParams();
			listSuperDepartMent = new ArrayList<SuperDepartMent>();
    }
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.page_apply_leave, container, false);
    }
    
	@Override
	public void onPause() {
		super.onPause();
		// The page name reported to Umeng analytics; onResume and onPause bracket each visit.
		MobclickAgent.onPageEnd("AppLyLeaveFragment");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("AppLyLeaveFragment");
	}
	
	@OnClick(R.id.applySubmitBtn)
	public void onSubmitClick(View view){
		// Checks run in this order: reason, approver, time range. Each failure shows a toast and
		// returns before any request is sent.
		mApplyReason = mApplyReasonEditText.getText().toString().trim();
		if(TextUtils.isEmpty(mApplyReason)){
			AbToastUtil.showToast(mContext, R.string.apply_reason_input_leave_hint);
			return;
		}
		
		if(TextUtils.isEmpty(mApprovalId)){
			AbToastUtil.showToast(mContext, R.string.apply_select_leader_hint);
			return;
		}
		
		// Identity fields are put before the time check, so they stay in the params even when that
		// check fails.
		if(mQkyApplication.mIdentityList==null){
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		if(mQkyApplication.mIdentityList!=null&&mQkyApplication.mIdentityList.getIdentity()!=null){
			mAbRequestParams.put("ids", mQkyApplication.mIdentityList.getIdentity().getSysid());
		}
		
		if(mQkyApplication.mIdentityList!=null&&mQkyApplication.mIdentityList.getSocial()!=null){
			mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
		}
		//设置部门
		if(mQkyApplication.mIdentityList!=null&&mQkyApplication.mIdentityList.getIdentity()!=null){
			mAbRequestParams.put("departid", mQkyApplication.mIdentityList.getIdentity().getDepartid());
		}
		
		//判断请假时间是否合法
		if(DateUtils.getOffectMillis(mStartTime,mEndTime)<=0){
			AbToastUtil.showToast(mContext, R.string.apply_beyond_leave_time_hint);
			return;
		}
			
		StringBuffer sb = new StringBuffer();
		// Department ids [a, b] build ",a,b", and the leading comma is dropped to give "a,b". An
		// empty list sets departid to "0".
		for (int i = 0; i < listSuperDepartMent.size(); i++) {
			sb.append(",").append(listSuperDepartMent.get(i).getDepartment().getDepartid());
		}
		if (sb.length() > 0) {
			sb.deleteCharAt(0);
			departid = sb.toString();
		} else {
			departid = "0";
		}
		mAbRequestParams.put("vdeparts", departid);
		mAbRequestParams.put("apply_content", mApplyReason);
		mAbRequestParams.put("startdate", mStartTime);
		mAbRequestParams.put("enddate", mEndTime);
		// type and comfrom are sent as the fixed value "1" with every request from this screen.
		mAbRequestParams.put("type", "1");
		mAbRequestParams.put("apprpvaluser", mApprovalId);
		// The reminder flags are sent as the strings "0" or "1".
		mAbRequestParams.put("isemail", mEmailRemind+"");
		mAbRequestParams.put("ismessage", mMessageRemind+"");
		mAbRequestParams.put("comfrom", "1");
		mQkyApplication.mQkyHttpConfig.qkyCreateApply(mAbRequestParams, new CreateApplyListener(this,mContext));

	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Injection must come first, because it binds the @ViewInject fields and @OnClick handlers
		// that initTimeView and the listeners use.
		ViewUtils.inject(this, view);
		// isfromOffice comes from the hosting activity's intent, not from fragment arguments.
		Intent intent = getActivity().getIntent();
		if(intent!=null){
			mIsFromOffice = intent.getBooleanExtra("isfromOffice", false);
		}
		//初始化领导人的信息
		initLeader();
		//初始化时间选择的信息
		initTimeView();
		
	}
	
}
