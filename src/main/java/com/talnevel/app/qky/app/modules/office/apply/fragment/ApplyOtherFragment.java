/*
 * Lets the user fill in and submit a general approval request: a reason, an approver, a department
 * scope and email or SMS reminder flags. onCreate sets up the context, application, request params
 * and department list before the view exists, and onViewCreated then uses them to ask the server
 * for the user's own information. The approver and department pickers run as activities for
 * result, and onActivityResult stores their answers in mApprovalId and listSuperDepartMent.
 * onSubmitClick checks the input and puts every field into the single AbRequestParams object
 * shared with initLeader, then calls qkyCreateApply.
 */
package com.talnevel.app.qky.app.modules.office.apply.fragment;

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
import com.ab.util.AbToastUtil;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.fragment.BaseFragment;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.model.department.SuperDepartMent;
import com.talnevel.app.qky.app.modules.common.activity.DepartMentActivity;
import com.talnevel.app.qky.app.modules.office.contacts.activity.MemberActivity;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ApplyOtherFragment extends BaseFragment {
	private static final String TAG = "ApplyOtherFragment";
	private static final String OTHER_APPROVAL_NAME = "other_approval_name";
	private static final String OTHER_APPROVAL_ID = "other_approval_id";
	private QKYApplication mQkyApplication;
	/**
	 * Starts empty in onCreate and is replaced by the department picker's result. onSubmitClick
	 * and clickScope both read it.
	 */
	ArrayList<SuperDepartMent> listSuperDepartMent;
	@ViewInject(R.id.scope)
	private TextView mScope;
	@ViewInject(R.id.approveName)
	TextView mApprovelNameTextView;
	@ViewInject(R.id.approveLayout)
	private LinearLayout mApprovelLinearLayout;
	@ViewInject(R.id.message_remind_linearlayout)
	private LinearLayout mMessageRemindLinearLayout;
	@ViewInject(R.id.message_select_imageview)
	private ImageView mMessageSelectView;
	@ViewInject(R.id.email_linearlayout)
	private LinearLayout mEmailRemindLinearLayout;
	@ViewInject(R.id.email_select_imageview)
	private ImageView mEmailSelectView;
	@ViewInject(R.id.apply_reason_edittext)
	EditText mApplyReasonEditText;
	@ViewInject(R.id.submit)
	private TextView mApplySubmitBtn;
	/**
	 * Set only from the approver picker's result in the code shown. Submission is blocked while it
	 * is null or empty.
	 */
	String mApprovalId;
	boolean mIsFromOffice = false;
	private String mApplyReason;
	private AbRequestParams mAbRequestParams;
	/**
	 * Both reminder flags are sent as "1" or "0" and are flipped by their click handlers. Email
	 * starts on and SMS starts off.
	 */
	private int mEmailRemind = 1;
	private int mMessageRemind = 0;
	/**
	 * Sent as "vdeparts" when no department is chosen. After a selection it holds the
	 * comma-joined id list.
	 */
	private String departid = "0";
	Context mContext;
	/**
	 * Request codes that onActivityResult uses to tell the two pickers apart.
	 */
	private static final int CHOOSE_APPROVEL = 2;
	private static final int DEPARTMENT = 3;
	Dialog mDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View V;
		V = inflater.inflate(R.layout.fragment_apply_other, container,false);
		return V;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Injection must happen before anything touches the @ViewInject fields or the click
		// handlers are wired.
		ViewUtils.inject(this, view);
		Intent intent = this.getActivity().getIntent();
		if (intent != null) {
			// Defaults to false when the host activity's intent lacks the extra.
			mIsFromOffice = intent.getBooleanExtra("isfromOffice", false);
		}
		// Depends on mQkyApplication, mContext and mAbRequestParams, which onCreate set because it
		// runs before onViewCreated.
		initLeader();

	}

	@OnClick(R.id.submit)
	public void onSubmitClick(View view) {
		mApplyReason = mApplyReasonEditText.getText().toString().trim();
		// The reason is checked before the approver, so a blank reason shows its toast even when
		// no approver is set.
		if (TextUtils.isEmpty(mApplyReason)) {
			AbToastUtil.showToast(mContext, R.string.apply_reason_null);
			return;
		}
		if (TextUtils.isEmpty(mApprovalId)) {
			AbToastUtil.showToast(mContext, R.string.apply_leader_null);
			return;
		} else {
			// Loads the identity list from the database only when the application has none cached,
			// and stores it there for later calls.
			if (mQkyApplication.mIdentityList == null)
				mQkyApplication.mIdentityList = DbUtil
						.getIdentityList(mContext);
			// Each key is put only when its source object exists. Otherwise the shared params
			// object keeps any value an earlier call put under that key, such as "ids" from
			// initLeader.
			if (mQkyApplication.mIdentityList != null
					&& mQkyApplication.mIdentityList.getIdentity() != null)
				mAbRequestParams.put("ids", mQkyApplication.mIdentityList
						.getIdentity().getSysid());
			if (mQkyApplication.mIdentityList != null
					&& mQkyApplication.mIdentityList.getSocial() != null)
				mAbRequestParams.put("listid", mQkyApplication.mIdentityList
						.getSocial().getListid());
			if (mQkyApplication.mIdentityList != null
					&& mQkyApplication.mIdentityList.getIdentity() != null)
				mAbRequestParams.put("departid", mQkyApplication.mIdentityList
						.getIdentity().getDepartid());

			
			// Each id gets a leading comma and the first comma is then removed. For example, ids
			// 12 and 15 give ",12,15", which becomes "12,15". An empty list sets departid
			// to "0".
			StringBuffer sb = new StringBuffer();
			for(int i=0 ;i<listSuperDepartMent.size(); i++){
				sb.append(",")
						.append(listSuperDepartMent.get(i).getDepartment().getDepartid());// 部门id
			}
			if (0 < sb.length()) {
				sb = sb.deleteCharAt(0);
				departid = sb.toString();
			} else {
				departid = "0";
			}
			
			mAbRequestParams.put("vdeparts", departid);
			mAbRequestParams.put("apply_content", mApplyReason);
			// Fixed values sent with every request from this form.
			mAbRequestParams.put("type", "99");

			mAbRequestParams.put("apprpvaluser", mApprovalId);// 审批人
			mAbRequestParams.put("isemail", mEmailRemind + "");// 是否发送邮件提醒
			mAbRequestParams.put("ismessage", mMessageRemind + "");// 是否通过短信提醒
			mAbRequestParams.put("comfrom", "1");
			// The listener gets this fragment and context to handle the server's reply.
			mQkyApplication.mQkyHttpConfig.qkyCreateApply(mAbRequestParams,
					new CreateApplyListener2(ApplyOtherFragment.this,mContext));

		}

	}

	@Override
	public String getFragmentName() {
		return TAG;
	}

	/**
	 * 请求上级领导
	 */
	private void initLeader() {
		// Same lazy load and cache as in onSubmitClick, so whichever runs first fills the
		// application's copy.
		if (mQkyApplication.mIdentityList == null)
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		if (mQkyApplication.mIdentityList != null
				&& mQkyApplication.mIdentityList.getIdentity() != null)
			mAbRequestParams.put("ids", mQkyApplication.mIdentityList
					.getIdentity().getSysid());
		// Uses the same params object that onSubmitClick later fills, so the "ids" put here stays
		// in it.
		mQkyApplication.mQkyHttpConfig.qkyGetMyInformation(mAbRequestParams,
				new GetMyInformationListener2(ApplyOtherFragment.this,mContext));

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled pickers change nothing.
		switch (requestCode) {
		case CHOOSE_APPROVEL:
			if (resultCode == Activity.RESULT_OK) {
				Member tmpMember = null;
				if (data != null && data.getExtras() != null) {
					// If the "member" extra is missing, tmpMember stays null and both the shown
					// name and mApprovalId keep their old values.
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
			if (resultCode == Activity.RESULT_OK) {
				if (data != null && data.getExtras() != null) {
					// Replaces the whole selection with the picker's list rather than merging it
					// with the old one.
					listSuperDepartMent = (ArrayList<SuperDepartMent>) data.getExtras()
							.get("mGroups");
					if(listSuperDepartMent != null){
						// A single department shows its name, and several show a count message,
						// for example 3 departments gives "您选择了3个部门". An empty list leaves the
						// scope text unchanged.
						if(listSuperDepartMent.size() == 1){
							mScope.setText(listSuperDepartMent.get(0).getDepartment().getName());
						}else if(listSuperDepartMent.size() > 1){
							mScope.setText("您选择了"+listSuperDepartMent.size()+"个部门");
						}
					}
				}
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mContext = this.getActivity();
		mQkyApplication = (QKYApplication) mContext.getApplicationContext();
		mAbRequestParams = new AbRequestParams();
		listSuperDepartMent = new ArrayList<SuperDepartMent>();
	}

	/**
	 * 显示邮件消息提醒
	 */
	@OnClick(R.id.email_linearlayout)
	public void OnEmailRemindClick(View view) {
		// Flips between 1 and 0 and swaps the checkbox image to match, so the icon tracks the
		// value sent as "isemail".
		switch (mEmailRemind) {
		case 1:
			mEmailRemind = 0;
			mEmailSelectView.setImageResource(R.drawable.checkbox);
			break;
		case 0:
			mEmailRemind = 1;
			mEmailSelectView.setImageResource(R.drawable.checkbox_selected);
			break;
		}

	}

	/**
	 * 显示短信消息提醒
	 */
	@OnClick(R.id.message_remind_linearlayout)
	public void OnMessageRemindClick(View view) {
		// Same flip as the email toggle, and its value is sent as "ismessage".
		switch (mMessageRemind) {
		case 1:
			mMessageRemind = 0;
			mMessageSelectView.setImageResource(R.drawable.checkbox);
			break;
		case 0:
			mMessageRemind = 1;
			mMessageSelectView.setImageResource(R.drawable.checkbox_selected);
			break;
		}

	}

	/**
	 * 选择审批人
	 */
	@OnClick(R.id.approveLayout)
	public void onApprovelClick(View view) {
		Intent intent = new Intent(mContext, MemberActivity.class);
		startActivityForResult(intent, CHOOSE_APPROVEL);

	}

	/**
	 * 选择部门范围
	 */
	@OnClick(R.id.scope_linearlayout)
	private void clickScope(View v){
		Intent intent = new Intent(mContext, DepartMentActivity.class);
		// A non-empty selection is passed back so the picker can show it. Otherwise only the
		// departid string goes, which is "0" at first, or whatever the last submit left there.
		if(listSuperDepartMent != null && listSuperDepartMent.size()>0){
			intent.putExtra("departlist", listSuperDepartMent);
		}else {
			intent.putExtra("departid", departid);
		}
		this.startActivityForResult(intent, DEPARTMENT);
	}
	
	@Override 
	public void onResume() {
    	 super.onResume();
    	 // Pairs with onPageEnd in onPause under the same page name so Umeng can time the visit.
    	 MobclickAgent.onPageStart("AppLyOtherFragment");
    }
	@Override
    public void onPause() {
    	 super.onPause();
    	 MobclickAgent.onPageEnd("AppLyOtherFragment");
    }
}
