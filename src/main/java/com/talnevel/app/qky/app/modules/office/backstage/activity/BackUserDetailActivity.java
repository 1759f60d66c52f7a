/*
 * Shows one member's details as read-only rows, taken from the "member" intent extra; without that
 * extra the screen closes at once. initData maps the member's fields and codes to display text,
 * and it runs again when the edit screen (BackCreateUserActivity) returns an updated member under
 * EDIT_USER. initParams puts the caller's listuserid and listid into the shared mAbRequestParams.
 * The restore-password dialog adds userid and a fresh random password to those same params and
 * sends the reset request. RestoreThePasswordLister shows a progress dialog in mDialog while the
 * request runs and, on code "1", shows the new password.
 */
package com.talnevel.app.qky.app.modules.office.backstage.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.security.SecureRandom;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

/**
 * 用户信息详细页面
 */
public class BackUserDetailActivity extends BaseActivity implements OnClickListener{
	
	/** 返回 */
	private ImageView mBack;
	/** 编辑 */
	private TextView mEdit;
	/** 用户名(文字) */
	private TextView mUserNameText;
	/** 用户名(内容) */
	private EditText mUserNameEdit;
	/** 登陆类型(文字) */
	private TextView mAccountTypeText;
	/** 登陆类型(内容) */
	private EditText mAccountTypeEdit;
	/** 手机号码(文字) */
	private TextView mUseMobileText;
	/** 手机号码(内容) */
	private EditText mUseMobileEdit;
	/** 邮箱(文字) */
	private TextView mEmailText;
	/** 邮箱(内容) */
	private EditText mEmailEdit;
	/** 密码(文字) */
	private TextView mPasswordText;
	/** 恢复密码 */
	private TextView mRestorepasswordText;
	/** 部门(文字) */
	private TextView mDepartmentText;
	/** 部门(内容) */
	private EditText mDepartmentEdit;
	/** 职位(文字 )*/
	private TextView mPositionText;
	/** 职位(内容)*/
	private EditText mPositionEdit;
	/** 上级(文字) */
	private TextView mSuperiorText;
	/** 上级(内容) */
	private EditText mSuperiorEdit;
	/** 性别(文字) */
	private TextView mSexText;
	/** 性别(内容) */
	private EditText mSexEdit;
	/** 权限(文字) */
	private TextView mPermissionText;
	/** 权限(内容) */
	private EditText mPermissionEdit;
	
	/**
	 * mContext is this activity, set in onCreate, and is used by the dialogs and the listener.
	 * mDialog is the progress dialog that RestoreThePasswordLister.onStart creates on the first
	 * reset and reuses on later ones.
	 */
	Context mContext;
	Dialog mDialog;
	
	/**
	 * The member being shown; onActivityResult replaces it with the member returned by the edit
	 * screen.
	 */
	Member mMember;
	
	/**
	 * Request code passed to startActivityForResult and matched in onActivityResult.
	 */
	private static final int EDIT_USER = 1;	//编辑
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_details);
		
		mContext = BackUserDetailActivity.this;
		
		//初始化控件
		initViewId();
		// All content fields are disabled before any data is filled in, so the screen only
		// displays values; changes go through the edit screen.
		setNoEdit();
		
		Intent intent = getIntent();
		// If there are no extras, or no "member" entry, mMember stays null, and the else branch
		// below is skipped because initData and initParams both read mMember or build the request
		// for it.
		if(intent != null && intent.getExtras() != null){
			mMember = (Member) intent.getExtras().get("member");
		}
		if(mMember == null){
			finish();
		}else{
			initData();
			initParams();
		}
	}
	
	/**
	 * 初始化控件
	 */
	private void initViewId(){
		
		/** 返回 */
		mBack = (ImageView) findViewById(R.id.id_back);
		mBack.setOnClickListener(this);
		/** 编辑 */
		mEdit = (TextView) findViewById(R.id.id_edit_user);
		mEdit.setOnClickListener(this);
		/** 用户名(文字) */
		mUserNameText= (TextView) findViewById(R.id.id_user_name_tv);
		/** 用户名(内容) */
		mUserNameEdit= (EditText) findViewById(R.id.id_user_name_et);
		/** 登录类型(文字) */
		mAccountTypeText= (TextView) findViewById(R.id.id_account_tv);
		/** 登录类型(内容) */
		mAccountTypeEdit= (EditText) findViewById(R.id.id_account_et);
		/** 手机号码(文字) */
		mUseMobileText= (TextView) findViewById(R.id.id_mobile_tv);
		/** 手机号码(内容) */
		mUseMobileEdit= (EditText) findViewById(R.id.id_mobile_et);
		/** 邮箱(文字) */
		mEmailText= (TextView) findViewById(R.id.id_email_tv);
		/** 邮箱(内容) */
		mEmailEdit= (EditText) findViewById(R.id.id_email_et);
		/** 密码(文字) */
		mPasswordText= (TextView) findViewById(R.id.id_password);
		/** 恢复密码 */
		mRestorepasswordText= (TextView) findViewById(R.id.id_restore_password);
		mRestorepasswordText.setOnClickListener(this);
		/** 部门(文字) */
		mDepartmentText= (TextView) findViewById(R.id.id_department_tv);
		/** 部门(内容) */
		mDepartmentEdit= (EditText) findViewById(R.id.id_department_et);
		/** 职位(文字) */
		mPositionText= (TextView) findViewById(R.id.id_position_tv);
		/** 职位(内容) */
		mPositionEdit= (EditText) findViewById(R.id.id_position_et);
		/** 上级(文字) */
		mSuperiorText= (TextView) findViewById(R.id.id_superior_tv);
		/** 上级(内容) */
		mSuperiorEdit= (EditText) findViewById(R.id.id_superior_et);
		/** 性别(文字) */
		mSexText= (TextView) findViewById(R.id.id_sex_tv);
		/** 性别(内容) */
		mSexEdit= (EditText) findViewById(R.id.id_sex_et);
		/** 权限(文字) */
		mPermissionText= (TextView) findViewById(R.id.id_permission_tv);
		/** 权限(内容) */
		mPermissionEdit= (EditText) findViewById(R.id.id_permission_et);
	
	}
	
	/**
	 * 禁止编辑
	 */
	private void setNoEdit(){
		mUserNameEdit.setEnabled(false);
		mAccountTypeEdit.setEnabled(false);
		mUseMobileEdit.setEnabled(false);
		mEmailEdit.setEnabled(false);
		mDepartmentEdit.setEnabled(false);
		mPositionEdit.setEnabled(false);
		mSuperiorEdit.setEnabled(false);
		mSexEdit.setEnabled(false);
		mPermissionEdit.setEnabled(false);
	}
	
	/**
	 * Fills each row from mMember. A non-empty value makes its label visible and sets the text; an
	 * empty value clears the content. Labels are only ever made visible here, never hidden, so a
	 * label shown before a refresh stays shown afterward.
	 */
	private void initData(){

		String user_name = mMember.getUser_name();
		if(!TextUtils.isEmpty(user_name)){
			mUserNameEdit.setText(user_name);
			mUserNameText.setVisibility(View.VISIBLE);
		}else{
			mUserNameEdit.setText("");
		}
		
		String loginbyemail = mMember.getLoginbyemail();//1邮箱登录
		String loginbymobile = mMember.getLoginbymobile();//1手机登录
		// Both flags must be non-empty; if either is empty the field is cleared. Example:
		// loginbyemail "1" and loginbymobile "0" skip the first two branches and show the email
		// string; loginbyemail "1" with an empty loginbymobile shows nothing.
		if(TextUtils.isEmpty(loginbymobile) || TextUtils.isEmpty(loginbyemail)){
			mAccountTypeEdit.setText("");
		}else{
			if("1".equals(loginbyemail) && "1".equals(loginbymobile)){
				mAccountTypeText.setVisibility(View.VISIBLE);
				mAccountTypeEdit.setText(getResources().getString(R.string.email_mobile));
			} else if("1".equals(loginbymobile)){
				mAccountTypeText.setVisibility(View.VISIBLE);
				mAccountTypeEdit.setText(getResources().getString(R.string.mobile));
			} else if("1".equals(loginbyemail)){
				mAccountTypeText.setVisibility(View.VISIBLE);
				mAccountTypeEdit.setText(getResources().getString(R.string.email));
			} else {
				mAccountTypeEdit.setText("");
			}
		}
		
		String mobile = mMember.getMobile();
		if(!TextUtils.isEmpty(mobile)){
			mUseMobileText.setVisibility(View.VISIBLE);
			mUseMobileEdit.setText(mobile);
		}else{
			mUseMobileEdit.setText("");
		}
		
		String email = mMember.getEmail();
		if(!TextUtils.isEmpty(email)){
			mEmailText.setVisibility(View.VISIBLE);
			mEmailEdit.setText(email);
		}else{
			mEmailEdit.setText("");
		}
		
		//密码
		mPasswordText.setText("******");	
		
		String departname = mMember.getDepartname();
		if(!TextUtils.isEmpty(departname)){
			mDepartmentText.setVisibility(View.VISIBLE);
			mDepartmentEdit.setText(departname);
		}else{
			mDepartmentEdit.setText("");
		}
		
		String depart_rolename = mMember.getDepart_rolename();
		if(!TextUtils.isEmpty(depart_rolename)){
			mPositionText.setVisibility(View.VISIBLE);
			mPositionEdit.setText(depart_rolename);
		}else{
			mPositionEdit.setText("");
		}
		
		String leadername = mMember.getLeadername();
		if(!TextUtils.isEmpty(leadername)){
			mSuperiorText.setVisibility(View.VISIBLE);
			mSuperiorEdit.setText(leadername);
		}else{
			mSuperiorEdit.setText("");
		}
		
		String sex = mMember.getSex();//0男，1女
		if(!TextUtils.isEmpty(sex)){
			mSexText.setVisibility(View.VISIBLE);
			// "0" and "1" pick a string. Any other non-empty value makes the label visible but
			// sets no text.
			if("0".equals(sex)){
				mSexEdit.setText(getResources().getString(R.string.sex_man));
			} else if("1".equals(sex)){
				mSexEdit.setText(getResources().getString(R.string.sex_woman));
			}
		}else{
			mSexEdit.setText("");
		}
		
		// Only "0", "1" and "9" are shown. An empty role or any other value clears the field.
		String user_role = mMember.getUser_role(); //用户权限  0、1、9
		 if(!TextUtils.isEmpty(user_role)){
			 if("0".equals(user_role)){
				mPermissionText.setVisibility(View.VISIBLE);
				mPermissionEdit.setText(getResources().getString(R.string.back_permission_0));
			} else if("1".equals(user_role))
			{
				mPermissionText.setVisibility(View.VISIBLE);
				mPermissionEdit.setText(getResources().getString(R.string.back_permission_1));
			} else if("9".equals(user_role)){
				mPermissionText.setVisibility(View.VISIBLE);
				mPermissionEdit.setText(getResources().getString(R.string.back_permission_9));
			} else {
				mPermissionEdit.setText("");
			}
		}else{
			mPermissionEdit.setText("");
		}
	}
	
	/**
	 * The identity list is read from the database only while the application-wide copy is null,
	 * and is then cached there for other screens. Each id is put only if its part of the list
	 * exists. The reset request later adds userid and password to this same params object.
	 */
	private void initParams(){
		if(mQkyApplication.mIdentityList == null){
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		
		if(mQkyApplication.mIdentityList != null){
			if(mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getIdentity() != null){
				mAbRequestParams.put("listuserid", mQkyApplication.mIdentityList.getIdentity().getSysid());
			}
			if(mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getSocial() != null){
				mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_back://返回
			finish();
			break;
		case R.id.id_edit_user://编辑用户
			// The current member goes to the edit screen; the updated one comes back in
			// onActivityResult under EDIT_USER.
			Intent intent = new Intent(mContext, BackCreateUserActivity.class);
			intent.putExtra("member", mMember);
			startActivityForResult(intent, EDIT_USER);
			break;
		case R.id.id_restore_password://恢复初始密码
			showRestoreDialog();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 恢复密码弹框
	 */
	private void showRestoreDialog(){
		LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.dialog_common_view, null);
		
		TextView mTitle = (TextView) layout.findViewById(R.id.id_dialog_title);
		TextView mCancel = (TextView) layout.findViewById(R.id.id_dialog_cancel);
		TextView mOk  = (TextView) layout.findViewById(R.id.id_dialog_ok);
		
		mTitle.setText(R.string.back_message_authorize);
		mTitle.setGravity(Gravity.CENTER);
		mOk.setText(R.string.ok);
		mCancel.setText(R.string.cancel);
		// Touching outside the dialog closes it without sending any request.
		final Dialog dialog = new Dialog(mContext, R.style.app_dialog);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		// The inflated layout is set on the dialog's window after show().
		dialog.getWindow().setContentView(layout);
		
		mCancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		mOk.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The reset request reuses the shared params that initParams filled, so it carries
				// listuserid and listid along with the chosen user's id and a new random password,
				// which is shown once the reset succeeds.
				String password = newPassword();
				mAbRequestParams.put("userid",mMember.getUserid());
				mAbRequestParams.put("password", password);
				mQkyApplication.mQkyHttpConfig.qkyBackRestoreThePassword(mAbRequestParams, new RestoreThePasswordLister(
						BackUserDetailActivity.this, mContext, password));
				dialog.dismiss();
			}
		});
		
	}

	/**
	 * 重置用的随机密码：8位小写字母和数字（去掉易混的0、1、i、l、o），每次重置各不相同
	 */
	static String newPassword() {
		// 31 characters, so nextInt returns 0 to 30. Index 0 gives '2' and index 30 gives 'z'.
		// Eight picks give 31^8, about 8.5 × 10^11, possible passwords.
		String chars = "23456789abcdefghjkmnpqrstuvwxyz";
		// A new SecureRandom is created on each call, and each of the eight characters is drawn
		// independently from it.
		SecureRandom random = new SecureRandom();
		StringBuilder password = new StringBuilder();
		for (int i = 0; i < 8; i++) {
			password.append(chars.charAt(random.nextInt(chars.length())));
		}
		return password.toString();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case EDIT_USER://编辑用户
				// Only an OK result that has extras replaces mMember. If the returned "member" is
				// null, initData is skipped and the rows keep their old text.
				if(resultCode == RESULT_OK && data != null && data.getExtras() != null){
					mMember = (Member) data.getExtras().get("member");
					if(mMember != null){
						initData();
					}
				}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * A static nested class that holds the activity through an explicit field. The Context is
	 * passed to BaseListener, and the activity is used for its dialog, context and password row.
	 */
	static class RestoreThePasswordLister extends BaseListener {

		final BackUserDetailActivity activity;
		/** The password the request sets, shown to the administrator when the reset succeeds. */
		final String password;

		public RestoreThePasswordLister(BackUserDetailActivity activity,Context context, String password) {
			super(context);
			this.activity = activity;
			this.password = password;
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			super.onFailure(statusCode, content, error);
			// A failure is only logged. No toast is shown and the password row stays unchanged.
			AbLogUtil.i(activity.mContext, "设置失败");
			AbLogUtil.i(activity.mContext, "statusCode = " + statusCode);
		}

		@Override
		public void onFinish() {
			super.onFinish();
			// Any exception thrown while dismissing is caught and printed, so onFinish always
			// returns normally.
			try {
				if (activity.mDialog != null) {
					activity.mDialog.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onStart() {
			super.onStart();
			// The progress dialog is created only once and kept in activity.mDialog. Later
			// requests reuse it, and show it again only if it is not already showing.
			if (activity.mDialog == null) {
				activity.mDialog = QkyCommonUtils.createProgressDialog(activity.mContext, "设置中...");
				activity.mDialog.show();
			} else if (!activity.mDialog.isShowing()) {
				activity.mDialog.show();
			}

		}

		@Override
		public void onSuccess(int statusCode, String content) {
			super.onSuccess(statusCode, content);
			// The content is parsed as a JSON object, and its "code" field chooses the outcome.
			JSONObject data = JSON.parseObject(content);
			// Code "0" shows the server's message and "1" means the reset succeeded: the new
			// password then stays in the password row for the administrator to pass on. Any other
			// code shows nothing.
			if ("0".equals(data.getString("code"))) {
				AbToastUtil.showToast(activity.mContext, data.getString("msg"));
			}else if("1".equals(data.getString("code"))){
				AbToastUtil.showToast(activity.mContext, "设置成功，新密码：" + password);
				// The row that initData set to "******" now shows the plain new password.
				activity.mPasswordText.setText(password);
			}
		}

	}
	
}
