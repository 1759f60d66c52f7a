/*
 * Runs a travel-application form. It collects a reason, a start and end time, an optional fee, an
 * approver, a customer, visible departments and two reminder flags, and posts them as one create
 * request. Each picker is a separate activity started for a result. onActivityResult matches the
 * request code and copies the returned value into the fields and labels. When the view is created,
 * the form fills default times and asks the server for the current user's leader to preset the
 * approver. Submit checks the reason, the approver and the time order, then fills the shared
 * request params. Two static listener classes hold the fragment and handle the server replies.
 */
package com.talnevel.app.qky.app.modules.office.apply.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.fragment.BaseFragment;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.model.crm.Customer;
import com.talnevel.app.qky.app.model.department.SuperDepartMent;
import com.talnevel.app.qky.app.model.personal.Identity;
import com.talnevel.app.qky.app.modules.common.activity.CustomerRelateActivity;
import com.talnevel.app.qky.app.modules.common.activity.DateAndTimePickerActivity;
import com.talnevel.app.qky.app.modules.common.activity.DepartMentActivity;
import com.talnevel.app.qky.app.modules.office.apply.activity.ApplyListActivity;
import com.talnevel.app.qky.app.modules.office.contacts.activity.MemberActivity;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.talnevel.app.qky.core.utils.DateUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;

public class ApplyTravelFragment extends BaseFragment {

	@ViewInject(R.id.time_leave_start)
	private TextView mLeaveStartTimeTextView;
	@ViewInject(R.id.time_leave_end)
	private TextView mLeaveEndTimeTextView;
	@ViewInject(R.id.layout_approve)
	private LinearLayout mApprovelLinearLayout;
	@ViewInject(R.id.text_approve_name)
	TextView mApprovelNameTextView;

	@ViewInject(R.id.layout_email_reminder)
	private LinearLayout mEmailRemindLinearLayout;
	@ViewInject(R.id.image_back_email_reminder)
	private ImageView mEmailSelectView;
	@ViewInject(R.id.layout_message_reminder)
	private LinearLayout mMessageRemindLinearLayout;
	@ViewInject(R.id.image_back_message_reminder)
	private ImageView mMessageSelectView;
	@ViewInject(R.id.reason_apply_submit)
	private TextView mApplySubmitBtn;
	@ViewInject(R.id.apply_reason)
	EditText mApplyReasonEditText;

	@ViewInject(R.id.text_customer_name)
	private TextView mCustomerNameText;

	@ViewInject(R.id.layout_start)
	private LinearLayout mStartTimeBack;
	@ViewInject(R.id.image_start)
	private ImageView mStartTimeIcon;
	@ViewInject(R.id.layout_end)
	private LinearLayout mEndTimeBack;
	@ViewInject(R.id.image_end)
	private ImageView mEndTimeIcon;
	@ViewInject(R.id.edittext_travel_fee)
	EditText mTravelFeeEditText;

	@ViewInject(R.id.text_scope)
	private TextView mScope;

	/**
	 * Read from the host activity's intent extra "isfromOffice". When true, a successful submit
	 * skips opening the apply list before the activity finishes.
	 */
	public boolean mIsFromOffice = false;

	/**
	 * Sysid of the approver. The leader lookup fills it only while it is empty; the member picker
	 * always overwrites it. Submit refuses to send while it is empty.
	 */
	String mApprovalId;
	/**
	 * Times hold the full date-time strings sent to the server, not the short labels shown.
	 * mTravelFee starts at "0", and submit resets it to "0" when the field is empty.
	 */
	private String mStartTime, mEndTime, mApplyReason, mTravelFee = "0";
	/**
	 * One params object is created in onCreate and reused by the leader lookup and every submit.
	 * Keys put by an earlier call stay in it until overwritten.
	 */
	private AbRequestParams mAbRequestParams;
	/**
	 * Progress dialog created on the first submit request and shown again on later ones.
	 */
	public Dialog mDialog;
	Context mContext;
	private QKYApplication mQkyApplication;


	/**
	 * Reminder flags toggle between 0 and 1 and are sent as the strings "isemail" and "ismessage".
	 * Email starts on and message starts off.
	 */
	private int mEmailRemind = 1, mMessageRemind = 0;
	private static final String TAG = "ApplyTravelFragment";
	/**
	 * Request codes passed to startActivityForResult. onActivityResult switches on them, so each
	 * must stay distinct.
	 */
	private static final int START_TIME = 0;
	private static final int END_TIME = 1;
	private static final int CHOOSE_APPROVEL = 2;
	private static final int DEPARTMENT = 3; //选择部门
	private static final int SELECTCUSTOMER = 4;

	/**
	 * Departments returned by the department picker. It is created empty in onCreate and replaced
	 * on each picker result.
	 */
	private ArrayList<SuperDepartMent> listSuperDepartMent;
	/**
	 * Sent as "customerid" unless empty. It stays "0" until a customer is picked.
	 */
	private String mCustomerID = "0";
	/**
	 * Passed to the department picker when no list is held yet. Submit overwrites it with the
	 * joined picked ids, or "0" when none are picked.
	 */
	private String departid = "0";
	/**
	 * 当选择部门按钮被点击时
	 *
	 * @param v
	 */
	@OnClick(R.id.layout_scope_selection)
	private void clickScope(View v){
		// When departments are already picked, the whole list is sent back so the picker can show
		// them. Otherwise only the last joined id string is sent.
		Intent i = new Intent(mContext, DepartMentActivity.class);
		if(listSuperDepartMent!=null&&listSuperDepartMent.size()>0){
			i.putExtra("departlist",listSuperDepartMent);
		}else{
			i.putExtra("departid",departid);
		}
		startActivityForResult(i,DEPARTMENT);
	}
	/**
	 * 选择客户的时候
	 * @param v
	 */
	@OnClick(R.id.layout_customer)
	private void clickSelectCustomer(View v){
		Intent intent = new Intent(mContext, CustomerRelateActivity.class);
		intent.putExtra("comefrom", "contact");
		startActivityForResult(intent, SELECTCUSTOMER);
	}

	private void initLeader() {
		// Loads the identity list from the database only when the application holds none yet, so
		// later callers reuse the cached copy.
		if(mQkyApplication.mIdentityList==null){
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		if(mQkyApplication.mIdentityList!=null&&mQkyApplication.mIdentityList.getIdentity()!=null){
			mAbRequestParams.put("ids",mQkyApplication.mIdentityList.getIdentity().getSysid());
		}
		// The request carries "ids" only when an identity with a sysid source is present. The
		// reply is handled by GetMyInformationListener.
		mQkyApplication.mQkyHttpConfig.qkyGetMyInformation(mAbRequestParams,new GetMyInformationListener(this,mContext));
	}

	/**
	 * Static nested class with an explicit fragment field, so the fragment is reached only through
	 * that reference.
	 */
	private static class GetMyInformationListener extends BaseListener{
		final ApplyTravelFragment fragment;
		public GetMyInformationListener(ApplyTravelFragment fragment,Context context) {
			super(context);
			this.fragment =fragment;
		}

		@Override
		public void onFailure(int statusCode, String content,
							  Throwable error) {
			super.onFailure(statusCode, content, error);

			// Failures are only logged here after the base handling; the approver stays empty
			// until one is picked by hand.
			AbLogUtil.i(fragment.mContext, "获个人信息失败");
			AbLogUtil.i(fragment.mContext, "statusCode = " + statusCode);
		}

		@Override
		public void onStart() {
		}

		@Override
		public void onFinish() {

		}

		@Override
		public void onSuccess(int statusCode, String content) {
			// The "code" field of the reply decides the branch. Any value other than "0" or "1"
			// changes nothing.
			JSONObject jsonobj = JSON.parseObject(content);
			if(jsonobj!=null){
				if("0".equals(jsonobj.getString("code"))){
					// code == "0"，表示失败
					AbToastUtil.showToast(fragment.mContext, jsonobj.getString("msg"));
				} else if("1".equals(jsonobj.getString("code"))){
					// code == "1"，表示成功
					Identity mMySelf = JSON.parseObject(jsonobj.getString("user"), Identity.class);
					// Name and id are set separately. An empty leader id leaves mApprovalId unset,
					// so submit asks for an approver to be chosen. An approver already picked is kept.
					if(mMySelf != null && mMySelf.getLeader() != null && TextUtils.isEmpty(fragment.mApprovalId)){
						if (!TextUtils.isEmpty(mMySelf.getLeader().getUser_name())) {
							fragment.mApprovelNameTextView.setText(mMySelf.getLeader().getUser_name());
						}
						if (!TextUtils.isEmpty(mMySelf.getLeader().getSysid())) {
							fragment.mApprovalId = mMySelf.getLeader().getSysid();
						}
					}
				}
			}
		}
	}

	private void initTimeView() {
		Calendar now = Calendar.getInstance();
		int year = now.get(Calendar.YEAR);
		int month = now.get(Calendar.MONTH) + 1;
		int day = now.get(Calendar.DAY_OF_MONTH);
		int hour = now.get(Calendar.HOUR_OF_DAY);
		int minutes = now.get(Calendar.MINUTE);
		// Start defaults to the current hour with minutes and seconds dropped. At 14:35, the hour
		// part becomes 14:00:00.
		String start = year + "-" + month + "-" + day + " " + hour + ":00:00";
		mStartTime = AbStrUtil.dateTimeFormat(start);

		// End defaults to 18:00 on the same day, whatever the current time is.
		String end = year + "-" + month + "-" + day + " " + "18" + ":" + "00" + ":" + "00";
		mEndTime = AbStrUtil.dateTimeFormat(end);

		// Labels show only month, day and hour, with Chinese unit characters between them.
		mLeaveStartTimeTextView.setText(month + "月" + day + "日 " + hour + "点");
		mLeaveEndTimeTextView.setText(month + "月" + day + "日 " + "18" + "点");
	}

	/**
	 * 当开始时间被点击
	 */
	@OnClick(R.id.layout_start)
	public void onStartTimeClick(View v) {
		Intent intent = new Intent(mContext, DateAndTimePickerActivity.class);
		// Current value is sent as "defaulttime" so the picker opens on it. The result comes back
		// in onActivityResult under START_TIME.
		intent.putExtra("defaulttime", mStartTime);
		startActivityForResult(intent, START_TIME);
	}

	/**
	 * 当结束时间被点击
	 */
	@OnClick(R.id.layout_end)
	public void onEndTimeClick(View v) {
		Intent intent = new Intent(mContext, DateAndTimePickerActivity.class);
		intent.putExtra("defaulttime", mEndTime);
		startActivityForResult(intent, END_TIME);
	}

	/**
	 * 选择审批领导
	 */
	@OnClick(R.id.layout_approve)
	public void onApprovelClick(View v) {
		Intent intent = new Intent(mContext, MemberActivity.class);
		startActivityForResult(intent, CHOOSE_APPROVEL);
	}

	/**
	 * 电子邮件提醒
	 *
	 * @param v
	 */
	@OnClick(R.id.layout_email_reminder)
	public void OnEmailRemindClick(View v) {
		// Flips between 0 and 1 and swaps the check icon to match. A value outside 0 and 1 would
		// match no case and change nothing.
		switch (mEmailRemind) {
			case 0:
				mEmailRemind = 1;
				mEmailSelectView.setImageResource(R.drawable.leaving_check);
				break;
			case 1:
				mEmailRemind = 0;
				mEmailSelectView.setImageResource(R.drawable.leaving_uncheck);
				break;
		}
	}

	/**
	 * 消息提醒
	 *
	 * @param v
	 */
	@OnClick(R.id.layout_message_reminder)
	public void OnMessageRemindClick(View v) {
		switch (mMessageRemind) {
			case 0:
				mMessageRemind = 1;
				mMessageSelectView.setImageResource(R.drawable.leaving_check);
				break;
			case 1:
				mMessageRemind = 0;
				mMessageSelectView.setImageResource(R.drawable.leaving_uncheck);
				break;
		}
	}

	/**
	 * 当申请按钮被点击时
	 *
	 * @param v
	 */
	@OnClick(R.id.reason_apply_submit)
	public void onSubmitClick(View v) {
		// Commas are stripped from the fee because the text watcher inserts thousands separators.
		// For example, "1,234" is sent as "1234".
		mApplyReason = mApplyReasonEditText.getText().toString().trim();
		mTravelFee = mTravelFeeEditText.getText().toString().trim().replaceAll(",", "");

		// Checks run in order: reason, then approver, then time order. Only the first failing
		// check shows its toast.
		if (TextUtils.isEmpty(mApplyReason)) {
			AbToastUtil.showToast(mContext, R.string.can_not_null_apply_reason);
		} else if (TextUtils.isEmpty(mApprovalId)) {
			AbToastUtil.showToast(mContext, R.string.can_not_null_approval_chief);
		} else {
			if(TextUtils.isEmpty(mTravelFee)){
				mTravelFee="0";
			}
			// Same cached identity load as in initLeader. It refreshes "ids" and adds "listid"
			// when a social entry is present.
			if(mQkyApplication.mIdentityList==null){
				mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
			}
			if(mQkyApplication.mIdentityList!=null&&mQkyApplication.mIdentityList.getIdentity()!=null){
				mAbRequestParams.put("ids",mQkyApplication.mIdentityList.getIdentity().getSysid());
			}
			if(mQkyApplication.mIdentityList!=null&&mQkyApplication.mIdentityList.getSocial()!=null){
				mAbRequestParams.put("listid",mQkyApplication.mIdentityList.getSocial().getListid());
			}
			// Only a positive offset from start to end lets the request go out. Zero or a negative
			// value shows the start-after-end toast instead.
			long distance = DateUtils.getOffectMillis(mStartTime, mEndTime);
			if(distance > 0){
				StringBuffer buffer = new StringBuffer();
				// Joins the picked department ids with commas and drops the leading one, so ids 3
				// and 7 give ",3,7" and then "3,7". With no departments picked, departid is "0".
				for(int i = 0;i<listSuperDepartMent.size();i++){
					buffer.append(",").append(listSuperDepartMent.get(i).getDepartment().getDepartid());
				}
				if(buffer.length()>0){
					buffer.deleteCharAt(0);
					departid = buffer.toString();
				}else{
					departid = "0";
				}

				mAbRequestParams.put("vdeparts", departid);

				mAbRequestParams.put("apply_content", mApplyReason);
				mAbRequestParams.put("startdate", mStartTime);
				mAbRequestParams.put("enddate", mEndTime);
				// "type" and "comfrom" are sent as fixed values on every request from this form.
				mAbRequestParams.put("type", "2");
				mAbRequestParams.put("apprpvaluser", mApprovalId);
				mAbRequestParams.put("isemail", mEmailRemind+"");
				mAbRequestParams.put("ismessage", mMessageRemind+"");

				mAbRequestParams.put("money", mTravelFee);
				mAbRequestParams.put("comfrom","1");
				if(mQkyApplication.mIdentityList==null){
					mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
				}
				if(mQkyApplication.mIdentityList!=null&&mQkyApplication.mIdentityList.getIdentity()!=null){
					// The sender's own department goes in "departid", separate from the picked
					// visible departments in "vdeparts".
					mAbRequestParams.put("departid",mQkyApplication.mIdentityList.getIdentity().getDepartid());
				}
				if(!TextUtils.isEmpty(mCustomerID)){
					mAbRequestParams.put("customerid",mCustomerID);
				}
				AbLogUtil.i(mContext, "mAbRequestParams = " + mAbRequestParams.getParamString());
				// The reply is handled by CreateApplyListener, which shows the progress dialog
				// from onStart.
				mQkyApplication.mQkyHttpConfig.qkyCreateApply(mAbRequestParams,new CreateApplyListener(this,mContext));
			} else {
				AbToastUtil.showToast(mContext, R.string.can_not_start_larger_end);
			}

		}
	}

	private static class CreateApplyListener extends BaseListener{
		final ApplyTravelFragment fragment;
		public CreateApplyListener(ApplyTravelFragment fragment,Context context) {
			super(context);
			this.fragment =fragment;
		}

		@Override
		public void onFailure(int statusCode, String content,
							  Throwable error) {
			super.onFailure(statusCode, content, error);
			AbLogUtil.i(fragment.mContext, "statusCode = " + statusCode);
		}

		@Override
		public void onStart() {
			// The dialog is built once and kept on the fragment. Later submits only show it again
			// if it is hidden.
			if (fragment.mDialog == null) {
				fragment.mDialog = QkyCommonUtils.createProgressDialog(fragment.mContext, "提交中...");
				fragment.mDialog.show();
			} else if (!fragment.mDialog.isShowing()) {
				fragment.mDialog.show();
			}
		}

		@Override
		public void onFinish() {
			// Any exception from dismissing the dialog is swallowed, so onFinish never throws.
			try {
				if(fragment.mDialog != null){
					fragment.mDialog.dismiss();
				}
			} catch (Exception e) {
			}
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			JSONObject jsonobj = JSON.parseObject(content);
			// On success, the reason is cleared and the create broadcast is sent. The apply list
			// opens only when the form was not started from office and the fragment is still
			// added. Then the host activity finishes.
			if ("1".equals(jsonobj.getString("code"))) {
				// code == "1”，表示成功
				AbToastUtil.showToast(fragment.mContext, "提交成功");
				fragment.mApplyReasonEditText.getText().clear();
				// isAdded guards startActivity, which needs the fragment attached.
				if(!fragment.mIsFromOffice && fragment.isAdded()){
					Intent intent = new Intent(fragment.mContext, ApplyListActivity.class);
					fragment.startActivity(intent);
				}
				// Broadcast action announcing that a new item was created. Any registered receiver
				// for it gets notified.
				Intent broadcast = new Intent("com.talnevel.app.qky.CREATE_DYNAMIC");
				fragment.mContext.sendBroadcast(broadcast);
				if (fragment.getActivity() != null)
					fragment.getActivity().finish();

			} else {
				// code == "0”，表示失败
				AbToastUtil.showToast(fragment.mContext, jsonobj.getString("msg"));
			}
			AbLogUtil.i(fragment.mContext, jsonobj.toString());
		}

	}

	@SuppressLint("NewApi") @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each case acts only on RESULT_OK. A cancelled picker leaves the fields and labels as
		// they were.
		switch (requestCode) {
			case START_TIME:
				if (resultCode == Activity.RESULT_OK && data != null) {
					mStartTime = data.getStringExtra("time");
					// The picker result must lay out month at characters 5–6, day at 8–9 and hour
					// at 11–12, as in a "yyyy-MM-dd HH:mm:ss" string; other layouts give wrong
					// labels or an index exception.
					String month = mStartTime.substring(5, 7);
					String day = mStartTime.substring(8, 10);
					String hour = mStartTime.substring(11, 13);
					mLeaveStartTimeTextView.setText(month + "月" + day + "日 " + hour + "点");
					// Picking a time also switches that time block to its selected background,
					// icon and blue text.
					mStartTimeBack.setBackground(getResources().getDrawable(R.drawable.leaving_time_back_selected));
					mStartTimeIcon.setImageDrawable(getResources().getDrawable(R.drawable.time_start_icon_selected));
					mLeaveStartTimeTextView.setTextColor(getResources().getColor(R.color.blue));
				}
				break;
			case END_TIME:
				if (resultCode == Activity.RESULT_OK && data != null) {
					mEndTime = data.getStringExtra("time");
					String month = mEndTime.substring(5, 7);
					String day = mEndTime.substring(8, 10);
					String hour = mEndTime.substring(11, 13);
					mLeaveEndTimeTextView.setText(month + "月" + day + "日 " + hour + "点");
					mEndTimeBack.setBackground(getResources().getDrawable(R.drawable.leaving_time_back_selected));
					mEndTimeIcon.setImageDrawable(getResources().getDrawable(R.drawable.time_start_icon_selected));
					mLeaveEndTimeTextView.setTextColor(getResources().getColor(R.color.blue));
				}
				break;
			case CHOOSE_APPROVEL:
				if (resultCode == Activity.RESULT_OK) {
					Member tmpMember = null;
					if (data != null && data.getExtras() != null) {
						tmpMember = (Member)data.getExtras()
								.get("member");
						AbLogUtil.i(mContext, "tmpMember = " + tmpMember);
					}
					// A picked member replaces any approver preset from the leader lookup.
					if(tmpMember !=null) {
						mApprovelNameTextView.setText(tmpMember.getUser_name());
						mApprovalId = tmpMember.getSysid();
					}
				}
				break;
			case DEPARTMENT://部门选择回调
				if (resultCode == Activity.RESULT_OK
						&& data != null
						&& data.getExtras() != null) {
					// The list is replaced even when the returned list is empty. In that case the
					// scope label keeps its old text.
					listSuperDepartMent = (ArrayList<SuperDepartMent>) data
							.getExtras().get("mGroups");
					if (listSuperDepartMent != null) {
						// One department shows its name; two or more show only a count. For
						// example, three departments show "您选择了3个部门".
						if (listSuperDepartMent.size() == 1) {
							mScope.setText(listSuperDepartMent.get(0).getDepartment()
									.getName());
						} else if (listSuperDepartMent.size() > 1) {
							mScope.setText("您选择了" + listSuperDepartMent.size()
									+ "个部门");
						}
					}
				}
				break;
			case SELECTCUSTOMER://选择客户回调
				if (resultCode == Activity.RESULT_OK
						&& data != null
						&& data.getExtras() != null) {
					Customer mCustomer = (Customer) data.getExtras().get(
							"customer");
					if (mCustomer != null) {
						// Replaces the "0" default, so the picked customer's sysid is sent with
						// the request.
						mCustomerID = mCustomer.getSysid();
						mCustomerNameText.setText(mCustomer.getCustomername());
					}
				}
				break;

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Context, params and department list are set here and must exist before onViewCreated
		// calls initLeader and before any click handler runs.
		mContext = getActivity();
		mQkyApplication = (QKYApplication)mContext
				.getApplicationContext();
		mAbRequestParams = new AbRequestParams();
		listSuperDepartMent = new ArrayList<>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_apply_travel, container,false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Injection fills the annotated views and binds the click handlers. Everything below
		// touches those views, so it must run first.
		ViewUtils.inject(this, view);
		Intent intent = getActivity().getIntent();
		if(intent!=null){
			mIsFromOffice = getActivity().getIntent().getBooleanExtra("isfromOffice", false);
		}

		// Default times are set before the leader lookup starts.
		initTimeView();
		initLeader();

		// Reformats the fee with thousands separators whenever its length changes and it is not
		// empty. Typing "1234" gives "1,234". That setText fires the watcher again, which
		// re-formats to the same "1,234"; the next pass sees equal lengths and stops.
		mTravelFeeEditText.addTextChangedListener(new TextWatcher() {

			int beforeLen = 0;
			int afterLen = 0;
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
				beforeLen = s.length();
			}

			@Override
			public void afterTextChanged(Editable s) {
				afterLen = s.toString().length();
				if (afterLen != beforeLen && afterLen != 0) {
					// Commas are removed before parsing so the already-grouped text can be
					// reformatted.
					Long value = Long.parseLong(s.toString().replaceAll(",", ""));
					mTravelFeeEditText.setText(QkyCommonUtils.customFormat(",###", value));
					// Moves the cursor to the end, since setText would otherwise leave it
					// elsewhere.
					mTravelFeeEditText.setSelection(mTravelFeeEditText.getText().length());
				}

			}

		});
	}

	@Override
	public String getFragmentName() {
		// Returns TAG as the name reported to BaseFragment.
		return TAG;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page start and end use the same name string, so each resume and pause pair is recorded
		// as one page visit.
		MobclickAgent.onPageStart("AppLyTravelFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("AppLyTravelFragment");
	}
}
