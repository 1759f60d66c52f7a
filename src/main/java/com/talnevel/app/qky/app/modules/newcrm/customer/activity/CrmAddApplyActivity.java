/*
 * Lets a user file a customer-related apply with a reason, start and end time, approver, remind
 * flags, fee and a department scope, then posts it with qkyCreateApply. When the screen opens it
 * asks for the user's own information, and GetMyInformationListener fills in the leader as the
 * default approver. The approver, time and department pickers return through onActivityResult,
 * keyed by the request-code constants. One AbRequestParams object is filled for the information
 * request and refilled on each submit. CreateApplyListener drives the progress dialog in mDialog
 * and closes the screen once the submit succeeds.
 */
package com.talnevel.app.qky.app.modules.newcrm.customer.activity;

import android.app.Activity;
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
import com.ab.util.AbToastUtil;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.model.department.SuperDepartMent;
import com.talnevel.app.qky.app.modules.common.activity.DateAndTimePickerActivity;
import com.talnevel.app.qky.app.modules.common.activity.DepartMentActivity;
import com.talnevel.app.qky.app.modules.office.contacts.activity.MemberActivity;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.talnevel.app.qky.core.utils.DateUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 客户模块，新建客户申请
 */
public class CrmAddApplyActivity extends BaseActivity {

	/**
	 * Request codes that onActivityResult uses to tell which picker returned.
	 */
	private static final int START_TIME = 0;
	private static final int END_TIME = 1;
	private static final int CHOOSE_APPROVEL = 2;
	private static final int DEPARTMENT = 3;

	/**
	 * Package-private so CreateApplyListener can clear it after a successful submit.
	 */
	@ViewInject(R.id.apply_reason_edit)
	EditText mApplyReasonEditText;
	@ViewInject(R.id.leave_start_time_textview)
	private TextView mLeaveStartTimeTextView;
	@ViewInject(R.id.leave_end_time_textview)
	private TextView mLeaveEndTimeTextView;
	@ViewInject(R.id.apply_reason_describe_text)
	private TextView mApplyReasonDescribeText;
	@ViewInject(R.id.email_remind_linearlayout)
	private LinearLayout mEmailRemindLinearLayout;
	@ViewInject(R.id.email_select_imageview)
	private ImageView mEmailSelectView;
	@ViewInject(R.id.message_remind_linearLayout)
	private LinearLayout mMessageRemindLinearLayout;
	@ViewInject(R.id.message_select_imageview)
	private ImageView mMessageSelectView;
	@ViewInject(R.id.submit_button)
	private TextView mApplySubmitBtn;

	@ViewInject(R.id.scope)
	private TextView mScope;

	@ViewInject(R.id.scope_text)
	private TextView mScopeText;

	public boolean mIsFromOffice = false;

	/**
	 * 开始时间
	 */
	@ViewInject(R.id.leave_start_time_text)
	private TextView mLeaveStartTimeText;

	/**
	 * 结束时间
	 */
	@ViewInject(R.id.leave_end_time_text)
	private TextView mLeaveEndTimeText;

	/**
	 * 出差费用清空
	 */
	@ViewInject(R.id.travel_fee_close_image)
	private ImageView mTravelFeeClearImage;

	/**
	 * 出差费用
	 */
	@ViewInject(R.id.travel_fee_edit)
	private EditText mTravelFeeEdit;

	/**
	 * 出差费用name
	 */
	@ViewInject(R.id.travel_fee_text)
	private TextView mTravelFeeText;

	/**
	 * 出差费用显示
	 */
	@ViewInject(R.id.travel_fee_lable)
	private TextView mTravelFeeLable;

	/**
	 * Package-private because GetMyInformationListener writes the default approver's name here.
	 */
	@ViewInject(R.id.approval_name)
	TextView mApprovelNameTextView;

	/**
	 * 审批人
	 */
	@ViewInject(R.id.approvel_name_text)
	TextView mApprovelNameText;

	/**
	 * 上下文
	 */
	Context mContext;

	/**
	 * 提交进度Dialog
	 */
	public Dialog mDialog;

	private QKYApplication mQkyApplication;

	/**
	 * 网络请求参数
	 */
	private AbRequestParams mAbRequestParams;

	/**
	 * 审批人ID
	 */
	String mApprovalId;

	private String mStartTime;
	private String mEndTime;
	private String mApplyReason;

	/**
	 * Remind flags are 1 for on and 0 for off, sent as "isemail" and "ismessage"; email starts on
	 * and message starts off.
	 */
	private int mEmailRemind = 1;
	private int mMessageRemind = 0;
	/**
	 * Fee as sent: commas are stripped, and an empty field becomes "0" on submit.
	 */
	private String mTravelFee = "0";

	private String mCustomerName;

	/**
	 * Sent as "vdeparts" when no department is picked. Once departments are chosen it holds
	 * their joined ids, and an empty selection later sets it back to "0".
	 */
	private String departid = "0";

	/**
	 * Departments from the last DEPARTMENT pick; onCreate sets it to an empty list, which gives
	 * "vdeparts" the value "0".
	 */
	private ArrayList<SuperDepartMent> listSuperDepartMent;

	/**
	 * 客户id
	 */
	private String mCustomerID = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_apply);
		// Views must be injected before the text listeners below are attached and before any reply
		// can write to them.
		ViewUtils.inject(this);
		mContext = this;
		mQkyApplication = ((QKYApplication) mContext.getApplicationContext());

		mAbRequestParams = new AbRequestParams();

		listSuperDepartMent = new ArrayList<SuperDepartMent>();
		QkyCommonUtils.setTextChangeLinster(mApplyReasonEditText,
				mApplyReasonDescribeText);

		QkyCommonUtils.setMoneyTextChangeLinster(mTravelFeeEdit,
				mTravelFeeClearImage, mTravelFeeText, mTravelFeeLable);

		Intent intent = getIntent();
		if (intent != null) {
			mCustomerName = intent.getStringExtra("customername");
			mCustomerID = intent.getStringExtra("customerid");
		}

		// A customer name in the intent fills the reason field with a resource prefix followed by
		// that name, and the cursor is moved to the end of the text.
		if (!TextUtils.isEmpty(mCustomerName)) {
			mApplyReasonEditText.setText(getResources().getString(
					R.string.suspend_right_down_chat_creating_task)
					+ mCustomerName);
			mApplyReasonEditText.setSelection(mApplyReasonEditText.getText()
					.length());
		}

		// Called last because its reply writes into views and reads mContext, which must already
		// be set.
		initLeader();
	}

	/**
	 * 获取个人信息，默认审批人为上级
	 */
	private void initLeader() {
		// The identity list is read from the database only when the application does not hold it
		// yet, and it is then kept on the application for later screens.
		if (mQkyApplication.mIdentityList == null)
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);

		if (mQkyApplication.mIdentityList != null
				&& mQkyApplication.mIdentityList.getIdentity() != null) {
			mAbRequestParams
					.put("ids",
							(mQkyApplication.mIdentityList.getIdentity()
									.getSysid()));
		}

		// The reply is handled by GetMyInformationListener, which sets the approver only if none
		// was picked first.
		mQkyApplication.mQkyHttpConfig.qkyGetMyInformation(mAbRequestParams,
				new GetMyInformationListener(this, mContext));
	}

	@OnClick(R.id.email_remind_linearlayout)
	public void OnEmailRemindClick(View v) {
		// Each tap flips the value between 1 and 0 and swaps the check icon to match; any other
		// value would be left unchanged.
		switch (mEmailRemind) {
		case 0:
			mEmailRemind = 1;
			mEmailSelectView.setImageResource(R.drawable.icon_selected);
			break;
		case 1:
			mEmailRemind = 0;
			mEmailSelectView.setImageResource(R.drawable.icon_unselected);
			break;
		}
	}

	@OnClick(R.id.message_remind_linearLayout)
	public void OnMessageRemindClick(View v) {
		switch (mMessageRemind) {
		case 0:
			mMessageRemind = 1;
			mMessageSelectView.setImageResource(R.drawable.icon_selected);
			break;
		case 1:
			mMessageRemind = 0;
			mMessageSelectView.setImageResource(R.drawable.icon_unselected);
			break;
		}
	}

	/**
	 * 审批人点击事件
	 * 
	 * @param v
	 */
	@OnClick(R.id.approval)
	public void onApprovelClick(View v) {
		Intent mIntent = new Intent(mContext, MemberActivity.class);
		startActivityForResult(mIntent, CHOOSE_APPROVEL);
	}

	/**
	 * 开始时间点击事件
	 * 
	 * @param v
	 */
	@OnClick(R.id.start_time)
	public void onStartTimeClick(View v) {
		Intent intent = new Intent(mContext, DateAndTimePickerActivity.class);
		intent.putExtra("defaulttime", mStartTime);
		startActivityForResult(intent, START_TIME);
	}

	/**
	 * 结束时间点击事件
	 * 
	 * @param v
	 */
	@OnClick(R.id.end_time)
	public void onEndTimeClick(View v) {
		Intent intent = new Intent(mContext, DateAndTimePickerActivity.class);
		intent.putExtra("defaulttime", mEndTime);
		startActivityForResult(intent, END_TIME);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case START_TIME:
			// The time must have at least 13 characters in the
			// "yyyy-MM-dd HH" layout, which is shown as "MM月dd日 HH点". A shorter string makes
			// substring throw.
			if (resultCode == RESULT_OK && data != null) {
				mStartTime = data.getStringExtra("time");
				String month = mStartTime.substring(5, 7);
				String dayOfMonth = mStartTime.substring(8, 10);
				String hour = mStartTime.substring(11, 13);
				mLeaveStartTimeTextView.setText(month + "月" + dayOfMonth + "日 "
						+ hour + "点");
				mLeaveStartTimeText.setVisibility(View.VISIBLE);
			}
			break;
		case END_TIME:
			// Parsed and shown the same way as the start time, and it has the same length need.
			if (resultCode == RESULT_OK && data != null) {
				mEndTime = data.getStringExtra("time");
				String month = mEndTime.substring(5, 7);
				String dayOfMonth = mEndTime.substring(8, 10);
				String hour = mEndTime.substring(11, 13);
				mLeaveEndTimeTextView.setText(month + "月" + dayOfMonth + "日 "
						+ hour + "点");
				mLeaveEndTimeText.setVisibility(View.VISIBLE);
			}
			break;
		case CHOOSE_APPROVEL:
			// If no member comes back, the approver shown earlier and mApprovalId stay as they
			// were.
			if (resultCode == Activity.RESULT_OK) {
				Member tmpMember = null;
				if (data != null && data.getExtras() != null) {
					tmpMember = (Member) data.getExtras().get("member");
					AbLogUtil.i(mContext, "tmpMember = " + tmpMember);
				}
				if (tmpMember != null) {
					mApprovelNameTextView.setText(tmpMember.getUser_name());
					mApprovalId = tmpMember.getSysid();
					mApprovelNameText.setVisibility(View.VISIBLE);
				}
			}
			break;
		case DEPARTMENT:
			// 部门
			if (resultCode == Activity.RESULT_OK) {

				if (data != null && data.getExtras() != null) {

					// The list is replaced with whatever the picker returned. One department shows
					// its name, more than one shows a count, and an empty list leaves the label
					// text as it was.
					listSuperDepartMent = (ArrayList<SuperDepartMent>) data
							.getExtras().get("mGroups");

					if (listSuperDepartMent != null) {
						if (listSuperDepartMent.size() == 1) {
							mScope.setText(listSuperDepartMent.get(0)
									.getDepartment().getName());
						} else if (listSuperDepartMent.size() > 1) {
							mScope.setText("您选择了" + listSuperDepartMent.size()
									+ "个部门");
						}

					}

				}

			}
			break;
		}
	}

	/**
	 * 提交申请
	 * 
	 * @param v
	 */
	@OnClick(R.id.submit_button)
	public void onSubmitClick(View v) {
		// Commas are removed from the fee so that a formatted amount such as 1,200 is sent as
		// 1200.
		mApplyReason = mApplyReasonEditText.getText().toString().trim();
		mTravelFee = mTravelFeeEdit.getText().toString().trim()
				.replaceAll(",", "");
		// Checks run in this order: reason, then approver, then that both times are set, then that
		// the end is after the start; the first failure shows a toast and nothing is sent.
		if (TextUtils.isEmpty(mApplyReason)) {
			AbToastUtil.showToast(mContext,
					R.string.common_please_enter_apply_reason);
			return;
		}
		if (TextUtils.isEmpty(mApprovalId)) {
			AbToastUtil.showToast(mContext,
					R.string.common_please_choose_approver);
			return;
		}
		if (TextUtils.isEmpty(mTravelFee)) {
			mTravelFee = "0";
		}

		if (mQkyApplication.mIdentityList == null)
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);

		// The user's sysid and listid are put again here, because the identity list may only have
		// loaded since the information request.
		if (mQkyApplication.mIdentityList != null
				&& mQkyApplication.mIdentityList.getIdentity() != null) {
			mAbRequestParams
					.put("ids",
							(mQkyApplication.mIdentityList.getIdentity()
									.getSysid()));
		}

		if (mQkyApplication.mIdentityList != null
				&& mQkyApplication.mIdentityList.getSocial() != null) {
			mAbRequestParams.put("listid", mQkyApplication.mIdentityList
					.getSocial().getListid());
		}

		if (!TextUtils.isEmpty(mStartTime) && !TextUtils.isEmpty(mEndTime)) {
			// Only a positive offset from DateUtils.getOffectMillis counts as a valid range, so an
			// end time equal to the start time is refused.
			if (DateUtils.getOffectMillis(mStartTime, mEndTime) > 0) {

				// Each id is written with a leading comma and the first comma is then removed. For
				// example, ids 5 and 9 give ",5,9", which becomes "5,9".
				StringBuffer stringBuffer = new StringBuffer();
				for (int i = 0; i < listSuperDepartMent.size(); i++) {
					stringBuffer.append(",").append(
							listSuperDepartMent.get(i).getDepartment()
									.getDepartid());
				}
				if (stringBuffer.length() > 0) {
					stringBuffer.deleteCharAt(0);
					departid = stringBuffer.toString();
				} else {
					departid = "0";
				}

				mAbRequestParams.put("vdeparts", departid);
				mAbRequestParams.put("apply_content", mApplyReason);
				mAbRequestParams.put("startdate", mStartTime);
				mAbRequestParams.put("enddate", mEndTime);
				mAbRequestParams.put("type", "2");
				mAbRequestParams.put("apprpvaluser", mApprovalId);
				mAbRequestParams.put("isemail", mEmailRemind + "");
				mAbRequestParams.put("ismessage", mMessageRemind + "");
				mAbRequestParams.put("money", mTravelFee);

				// Sent only when the intent gave a customer id; otherwise the field default "0" is
				// sent, and a missing extra leaves the key out.
				if (!TextUtils.isEmpty(mCustomerID)) {
					mAbRequestParams.put("customerid", mCustomerID);
				}

				mAbRequestParams.put("comfrom", "1");
				if (mQkyApplication.mIdentityList == null)
					mQkyApplication.mIdentityList = DbUtil
							.getIdentityList(mContext);

				if (mQkyApplication.mIdentityList != null
						&& mQkyApplication.mIdentityList.getIdentity() != null) {
					// "departid" is the user's own department, which is separate from the chosen
					// scope in "vdeparts".
					mAbRequestParams.put("departid",
							(mQkyApplication.mIdentityList.getIdentity()
									.getDepartid()));
				}

				AbLogUtil.i(mContext,
						"mAbRequestParams = " + mAbRequestParams.getParamString());
				// The listener shows the progress dialog on start and closes this screen on
				// success.
				mQkyApplication.mQkyHttpConfig.qkyCreateApply(mAbRequestParams,
						new CreateApplyListener(this, mContext));

			} else {
				AbToastUtil.showToast(mContext,
						R.string.common_please_enter_right_time);
				return;
			}
		} else {
			AbToastUtil.showToast(mContext, R.string.please_enter_finish_time);
			return;
		}
	}

	/**
	 * 清除出差费用
	 * 
	 * @param v
	 */
	@OnClick(R.id.travel_fee_close_image)
	private void clickClear(View v) {
		mTravelFeeEdit.getText().clear();
	}

	@OnClick(R.id.back)
	private void clickBack(View v) {
		finish();
	}

	/**
	 * 点击范围
	 * 
	 * @param v
	 */
	@OnClick(R.id.scope_rel)
	private void clickScope(View v) {
		Intent intent = new Intent(mContext, DepartMentActivity.class);
		// An earlier selection is sent back as "departlist"; otherwise the joined id string from
		// the last submit, or "0", is sent as "departid".
		if (listSuperDepartMent != null && listSuperDepartMent.size() > 0) {

			intent.putExtra("departlist", listSuperDepartMent);
		} else {
			intent.putExtra("departid", departid);
		}
		startActivityForResult(intent, DEPARTMENT);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page start and page end use the same name, so each visit is paired in the analytics.
		MobclickAgent.onPageStart("CrmAddApplyActivity");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("CrmAddApplyActivity");
	}

}
