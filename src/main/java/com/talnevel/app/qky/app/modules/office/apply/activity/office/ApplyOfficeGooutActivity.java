/*
 * Collects a go-out application (reason, start and end time, optional fee, customer, approver,
 * department scope and email and message reminder flags) and posts it through the app's HTTP
 * config. The time, approver, department and customer pickers are separate activities started for
 * a result. onActivityResult writes their answers into the fields that clickSave later reads.
 * onCreate must run first: it injects views, builds the one AbRequestParams used by both the
 * leader lookup and the submit, seeds default times and requests the current user's information so
 * GetMyInformationListener can prefill the approver.
 */
package com.talnevel.app.qky.app.modules.office.apply.activity.office;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.util.AbLogUtil;
import com.ab.util.AbStrUtil;
import com.ab.util.AbToastUtil;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.model.crm.Customer;
import com.talnevel.app.qky.app.model.department.SuperDepartMent;
import com.talnevel.app.qky.app.modules.common.activity.CustomerRelateActivity;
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
import java.util.Calendar;

public class ApplyOfficeGooutActivity extends BaseActivity{
	Context mContext;
	/**
	 * Request codes passed to startActivityForResult; onActivityResult switches on them to tell
	 * which picker answered.
	 */
	private final static int START_TIME = 0;
	private final static int END_TIME = 1;
	private final static int CHOOSE_APPROVEL = 2;
	private final static int DEPARTMENT = 3;
	private final static int SELECTCUSTOMER = 4;
	
	@ViewInject(R.id.select_apply_reason_editText)
	EditText mApplyReasonEditText;
	@ViewInject(R.id.leave_start_time_text_view)
	private TextView mLeaveStartTimeTextView;
	@ViewInject(R.id.leave_end_time_text_view)
	private TextView mLeaveEndTimeTextView;
	
	private String mStartTime;
	private String mEndTime;
	private String mApplyReason;
	@ViewInject(R.id.travel_fee_editText)
	EditText mTravelFeeEditText;
	
	@ViewInject(R.id.customer_name)
	private TextView mCustomerNameText;
	@ViewInject(R.id.approvel_linearLayout_id1)
	private LinearLayout mApprovelLinearLayout;
	@ViewInject(R.id.approvel_name_text_view)
	TextView mApprovelNameTextView;
	String mApprovalId;
	
	@ViewInject(R.id.scope)
	private TextView mScope;
	
    @ViewInject(R.id.apply_submit_btn)
	private TextView mApplySubmitBtn;
	
	@ViewInject(R.id.email_remind_linearLayout)
	private LinearLayout mEmailRemindLinearLayout;
	@ViewInject(R.id.email_select_view)
	private ImageView mEmailSelectView;
	/**
	 * Sent as "isemail". The value is 0 or 1 and is flipped by its row's click handler; email
	 * starts on.
	 */
	private int mEmailRemind = 1; 
	

	@ViewInject(R.id.message_remind_linearLayout)
	private LinearLayout mMessageRemindLinearLayout;
	@ViewInject(R.id.message_select_view)
	private ImageView mMessageSelectView;
	/**
	 * Sent as "ismessage" and toggled the same way as the email flag, but starts off.
	 */
	private int mMessageRemind = 0; 
	
	
	private ArrayList<SuperDepartMent> listSuperDepartMent;
	/**
	 * Refilled from the fee field on each save, with thousands separators removed and empty text
	 * turned into "0".
	 */
	private String mTravelFee = "0";
	/**
	 * Stays "0" until a customer is picked, and is sent as "customerid".
	 */
	private String mCustomerID = "0";
	/**
	 * Sent as "vdeparts" when no department is picked. It is overwritten by the joined ids on
	 * each save that has departments, and set back to "0" on a save without.
	 */
	private String departid = "0";
	
	/**
	 * One parameter set for the life of the screen, so keys put by initLeader and by earlier saves
	 * are still in it when a later submit is sent.
	 */
	private AbRequestParams mAbRequestParams;
	
	/**
	 * Created, shown and dismissed by CreateApplyListener around the submit request.
	 */
	public Dialog mDialog;

	/**
	 * Taken from the "isfromOffice" extra. When false, a successful submit also opens the apply
	 * list.
	 */
	public boolean mIsFromOffice = false;
	
	private QKYApplication mQkyApplication;
	
	
	@ViewInject(R.id.start_time_back)
	private LinearLayout mStartTimeBack;
	@ViewInject(R.id.start_time_icon)	
	private ImageView mStartTimeIcon;
	@ViewInject(R.id.end_time_back)
	private LinearLayout mEndTimeBack;
	@ViewInject(R.id.end_time_icon)	
	private ImageView mEndTimeIcon;
	
	@OnClick({R.id.left_back})
	private void clickBack(View view){
		finish();
	}
	
	/**
	 * Opens the department picker. A non-empty earlier selection is passed as "departlist";
	 * otherwise only the current departid string is passed.
	 */
	@OnClick({2131230954})
	private void clickScope(View view){
		Intent intent = new Intent(mContext, DepartMentActivity.class);
		if(listSuperDepartMent != null && listSuperDepartMent.size() > 0){
			intent.putExtra("departlist", listSuperDepartMent);
		}else{
			intent.putExtra("departid", departid);
		}
		startActivityForResult(intent, DEPARTMENT);
	}
	@OnClick({R.id.select_customer})
	private void clickSelectCustomer(View view){
		Intent intent = new Intent(mContext, CustomerRelateActivity.class);
		intent.putExtra("comefrom", "office");
		startActivityForResult(intent, SELECTCUSTOMER);
	}
	
	/**
	 * Puts the current user's sysid as "ids", loading the identity list from the local database
	 * when the application has none cached. It then requests the user's information, whose reply
	 * may fill in the approver.
	 */
	private void initLeader() {
		//初始化主管数据
		if(mQkyApplication.mIdentityList == null){
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		if(mQkyApplication.mIdentityList!=null && mQkyApplication.mIdentityList.getIdentity()!=null){
			mAbRequestParams.put("ids",mQkyApplication.mIdentityList.getIdentity().getSysid());
		}
		mQkyApplication.mQkyHttpConfig.qkyGetMyInformation(mAbRequestParams,new GetMyInformationListener(this,mContext));
	}
	/**
	 * Defaults the range to today, from the current whole hour until 18:00. For example, at 9:41
	 * on day 5 of month 3, the start is built as year-3-5 9:00:00 and the end as year-3-5
	 * 18:00:00, and each is then passed through AbStrUtil.dateTimeFormat.
	 */
	private void initTimeView() {
		Calendar calendar = Calendar.getInstance();
        int mYear = calendar.get(Calendar.YEAR); 
        // Calendar months are zero-based, hence the +1.
        int mMonth = calendar.get(Calendar.MONTH) + 1;
        int mDay = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        
        mStartTime = mYear + "-" + mMonth + "-" + mDay + " " + hour + ":00:00";
        mStartTime = AbStrUtil.dateTimeFormat(mStartTime);
        mEndTime = mYear + "-" + mMonth + "-" + mDay + " " + "18" + ":" + "00" + ":" + "00";
        mEndTime = AbStrUtil.dateTimeFormat(mEndTime);
        
        // The labels show the unpadded month, day and hour, while onActivityResult later shows
        // fixed-width substrings of a picked time.
        mLeaveStartTimeTextView.setText(mMonth+ "月" + mDay + "日" + " " + hour + "点");
        mLeaveEndTimeTextView.setText(mMonth+ "月" + mDay + "日" + " " + 18 + "点");
	}
	
	@OnClick({R.id.email_remind_linearLayout})
	public void OnEmailRemindClick(View view){
		// Toggles between 0 and 1 and swaps the checkbox image to match; any other value is left
		// unchanged.
		switch (mEmailRemind) {
		case 0:
			mEmailRemind = 1;
			mEmailSelectView.setImageResource(R.drawable.list_checkbox_selected);
			break;
		case 1:
			mEmailRemind = 0;
			mEmailSelectView.setImageResource(R.drawable.list_checkbox_unselected);
			break;
		default:
			break;
		}
	}
	@OnClick({R.id.message_remind_linearLayout})
	public void OnMessageRemindClick(View view){
		switch (mMessageRemind) {
		case 0:
			mMessageRemind = 1;
			mMessageSelectView.setImageResource(R.drawable.list_checkbox_selected);
			break;
		case 1:
			mMessageRemind = 0;
			mMessageSelectView.setImageResource(R.drawable.list_checkbox_unselected);
			break;
		default:
			break;
		}
	}
	
	@OnClick(R.id.start_time_back)
	public void onStartTimeClick(View view){
		// Both time pickers open on the value currently held and answer under their own request
		// code.
		Intent intent = new Intent(mContext,DateAndTimePickerActivity.class);
		intent.putExtra("defaulttime", mStartTime);
		startActivityForResult(intent, START_TIME);
	}
	
	@OnClick(R.id.end_time_back)
	public void onEndTimeClick(View view){
		Intent intent = new Intent(mContext,DateAndTimePickerActivity.class);
		intent.putExtra("defaulttime", mEndTime);
		startActivityForResult(intent, END_TIME);
	}
	
	@OnClick(R.id.approvel_linearLayout_id1)
	public void onApprovelClick(View view){
		Intent intent = new Intent(mContext,MemberActivity.class);
		startActivityForResult(intent, CHOOSE_APPROVEL);
	}
	
	@OnClick({R.id.btnSave})
	public void clickSave(View view){
		mApplyReason = mApplyReasonEditText.getText().toString().trim();
		mTravelFee = mTravelFeeEditText.getText().toString().trim();
		// Strips the separators inserted by the fee field's TextWatcher, so "12,500" becomes
		// "12500".
		mTravelFee = mTravelFee.replaceAll(",", "");
		if(TextUtils.isEmpty(mApplyReason)){
			AbToastUtil.showToast(mContext, R.string.input_apply_reason);
		}else if(TextUtils.isEmpty(mApprovalId)){
			AbToastUtil.showToast(mContext, R.string.select_approvel_user);
		}else{
			if(TextUtils.isEmpty(mTravelFee)){
				mTravelFee = "0";
			}
			// The identity may still be uncached if the database load in initLeader returned null,
			// so it is loaded again here.
			if(mQkyApplication.mIdentityList == null){
				mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
			}
			if(mQkyApplication.mIdentityList!=null && mQkyApplication.mIdentityList.getIdentity()!=null){
				mAbRequestParams.put("ids",mQkyApplication.mIdentityList.getIdentity().getSysid());
			}
			if(mQkyApplication.mIdentityList!=null && mQkyApplication.mIdentityList.getSocial()!=null){
				mAbRequestParams.put("listid",mQkyApplication.mIdentityList.getSocial().getListid());
			}
			//判断时间的合法
			long time = DateUtils.getOffectMillis(mStartTime, mEndTime);
			if(time > 0){
				// Joins the picked department ids with commas, so ids 12 and 40 give "12,40". An
				// empty selection sends "0".
				StringBuffer departidss = new StringBuffer();
				for(int i = 0;i < listSuperDepartMent.size();i++){
					departidss.append(",").append(listSuperDepartMent.get(i).getDepartment().getDepartid());
				}
				if(departidss.length() > 0){
					// Drops the leading comma added before the first id.
					departidss.deleteCharAt(0);
					departid = departidss.toString();
				}else{
					departid = "0";
				}
				mAbRequestParams.put("vdeparts", departid);
				mAbRequestParams.put("apply_content", mApplyReason);
				mAbRequestParams.put("startdate", mStartTime);
				mAbRequestParams.put("enddate", mEndTime);
				// "type" is fixed at "2" and "comfrom" at "1" for every application sent from this
				// screen.
				mAbRequestParams.put("type", "2");
				mAbRequestParams.put("apprpvaluser", mApprovalId);
				mAbRequestParams.put("isemail", ""+mEmailRemind);
				mAbRequestParams.put("ismessage",""+mMessageRemind);
				mAbRequestParams.put("money", mTravelFee);
				mAbRequestParams.put("comfrom","1");
				if(mQkyApplication.mIdentityList == null){
					mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
				}
				if(mQkyApplication.mIdentityList!=null && mQkyApplication.mIdentityList.getIdentity()!=null){
					// This "departid" is the user's own department, separate from the picked scope
					// sent as "vdeparts".
					mAbRequestParams.put("departid",mQkyApplication.mIdentityList.getIdentity().getDepartid());
				}
				// True while mCustomerID keeps its "0" default; only a customer whose sysid is
				// empty or null skips the key.
				if(!TextUtils.isEmpty(mCustomerID)){
					mAbRequestParams.put("customerid", mCustomerID);
				}
				
				AbLogUtil.i(mContext, "mAbRequestParams = " + mAbRequestParams.getParamString());
				mQkyApplication.mQkyHttpConfig.qkyCreateApply(mAbRequestParams,new CreateApplyListener(this,mContext));
			}else{
				AbToastUtil.showToast(mContext, R.string.time_illegal);
			}
		}
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each branch acts only on RESULT_OK, so a cancelled picker leaves the previous value and
		// label.
		switch (requestCode) {
		case START_TIME:
			if(resultCode == RESULT_OK && data != null){
				mStartTime = data.getStringExtra("time");
				// Reads fixed positions, so the returned time must be zero-padded in yyyy-MM-dd HH
				// form: 5 to 7 give the month, 8 to 10 the day and 11 to 13 the hour.
				String month = mStartTime.substring(5,7);
				String day = mStartTime.substring(8,10);
				String dian = mStartTime.substring(11,13);
				mLeaveStartTimeTextView.setText(month + "月" + day + "日" + " " + dian + "点");
				
				
				// Switches the row to its selected styling once a time has been chosen.
				mStartTimeBack.setBackground(getResources().getDrawable(R.drawable.shape_state_selected));
			    mStartTimeIcon.setImageDrawable(getResources().getDrawable(R.drawable.travel_start_time));
			    mLeaveStartTimeTextView.setTextColor(getResources().getColor(R.color.text_color));
				
			}
			break;
		case END_TIME:
			if(resultCode == RESULT_OK && data != null){
				mEndTime = data.getStringExtra("time");
				String month = mEndTime.substring(5,7);
				String day = mEndTime.substring(8,10);
				String dian = mEndTime.substring(11,13);
				mLeaveEndTimeTextView.setText(month + "月" + day + "日" + " " + dian + "点");
				
				
				mEndTimeBack.setBackground(getResources().getDrawable(R.drawable.shape_state_selected));
				mEndTimeIcon.setImageDrawable(getResources().getDrawable(R.drawable.travel_start_time));
				mLeaveEndTimeTextView.setTextColor(getResources().getColor(R.color.text_color));
				
			}
			break;
   case CHOOSE_APPROVEL:
	   if(resultCode == RESULT_OK){
		   Member tmpMember = null;
		   if(data != null && data.getExtras() != null){
			   // Only a non-null member replaces the name and id. Once the id is set,
			   // GetMyInformationListener no longer prefills the leader.
			   tmpMember = (Member) data.getExtras().get("member");
			   AbLogUtil.i(mContext, "tmpMember = " + tmpMember);
		   }
		   if(tmpMember != null){
			   mApprovelNameTextView.setText(tmpMember.getUser_name());
			   mApprovalId = tmpMember.getSysid();
		   }
	   }
	   break;
   case DEPARTMENT:
	   if(resultCode == RESULT_OK && data != null && data.getExtras() != null){
		   // Replaces the whole selection. One department shows its name and more show a count; an
		   // empty list leaves the previous label.
		   listSuperDepartMent = (ArrayList<SuperDepartMent>) data.getExtras().get("mGroups");
		   if(listSuperDepartMent != null){
			   if(listSuperDepartMent.size() == 1){
				   mScope.setText(listSuperDepartMent.get(0).getDepartment().getName());
			   }else if(listSuperDepartMent.size() > 1){
				   mScope.setText("您选择了"+listSuperDepartMent.size()+"个部门");
			   }
		   }
	   }
	   break;
   case SELECTCUSTOMER:
	   
	   if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
			// A returned customer sets both the id sent on save and the label; a null customer
			// changes neither.
			Customer customer = (Customer) data.getExtras().get("customer");
			if (customer != null) {
				mCustomerID = customer.getSysid();
				mCustomerNameText.setText(customer.getCustomername());
			}
	   }
		break;
		default:
			break;
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apply_office_goout);
		mContext = this;
		// Injection must happen before any view field or @OnClick handler is used; initTimeView
		// and the TextWatcher below depend on it.
		ViewUtils.inject(this);
		mQkyApplication = (QKYApplication) mContext.getApplicationContext();
		mAbRequestParams = new AbRequestParams();
		// Starts empty rather than null, so clickSave's join loop and clickScope's size check work
		// before any department is picked.
		listSuperDepartMent = new ArrayList<SuperDepartMent>();
		Intent intent = getIntent();
		if(intent != null){
			mIsFromOffice = intent.getBooleanExtra("isfromOffice", false);
		}
		
		initTimeView();;
		initLeader();;
		
		// Reformats the fee with thousands separators whenever its length changes, then moves the
		// cursor to the end. setText re-enters the watcher, so typing a 4 after 123 shows "1,234",
		// and a second pass formats it again to the same length and stops. Clearing the field is
		// left alone.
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
                 if(afterLen != beforeLen) {
                     if (afterLen != 0) {
                         long number = Long.parseLong(s.toString().replaceAll(",", ""));
                         mTravelFeeEditText.setText(QkyCommonUtils.customFormat(",###", number));
                         mTravelFeeEditText.setSelection(mTravelFeeEditText.getText().length());
                     }
                 }
			}
		});
		
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Analytics page end and start are paired by the same page name in onPause and onResume.
		MobclickAgent.onPageEnd("ApplyOfficeGooutActivity"); 
	}
	@Override
    public void onResume() {
	    super.onResume();
	    MobclickAgent.onPageStart("ApplyOfficeGooutActivity");
	}
	
}
