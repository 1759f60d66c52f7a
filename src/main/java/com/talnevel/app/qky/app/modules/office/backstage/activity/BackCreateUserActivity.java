/*
 * Lets an administrator create a user or edit an existing one, and reset that user's password.
 * onCreate loads identity values into the shared request-parameter object mAbRequestParams. When
 * the launching Intent carries a "member" extra, onCreate fills the form from it, which switches
 * the screen to edit mode; a "departname" extra pre-fills the department. Pick-list dialogs and
 * the department and superior picker activities store their choices in string fields. clickSave
 * validates the form, puts those fields into mAbRequestParams and sends one save request. The two
 * listener classes show and hide one shared progress dialog and handle the JSON replies.
 */
package com.talnevel.app.qky.app.modules.office.backstage.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.model.department.BackDepartment;
import com.talnevel.app.qky.app.modules.office.contacts.activity.MemberActivity;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.umeng.analytics.MobclickAgent;

public class BackCreateUserActivity extends BaseActivity implements
		View.OnClickListener {
	public static final String TAG = "BackCreateUserActivity";
	Context mContext;
	private TextView mTitleText;
	private ImageView mBack;
	private TextView mEdit;
	private EditText mUserNameEdit;
	private TextView mUserNameText;
	private TextView mUseMobileText;
	private EditText mUseMobileEdit;
	private TextView mEmailText;
	private EditText mEmailEdit;
	private TextView mPasswordText;
	private TextView mDepartmentText;
	private TextView mDepartmentEdit;
	private LinearLayout mDepartmentLinear;
	private TextView mPositionText;
	private EditText mPositionEdit;
	private LinearLayout mSuperiorLinear;
	private TextView mSuperiorText;
	private TextView mSuperiorEdit;
	private LinearLayout mSexLinear;
	TextView mSexText;
	TextView mSexEdit;
	private LinearLayout mPermissionLinear;
	private TextView mPasswordText2;
	/**
	 * Opened from the "userInfo" preferences file; clickSave reads its qiUserid and qiCorpid
	 * entries.
	 */
	private SharedPreferences userSharedPreferences;
	/**
	 * One progress dialog shared by both request listeners; it is created when the first request
	 * starts and is reused afterwards, so its message stays the one given at creation.
	 */
	Dialog mDialog;

	TextView mAccountTypeEdit;
	String mSexStr;
	/**
	 * Login type sent as accounttype: "1" by phone or "0" by email. The default "1" makes the
	 * mobile number required in clickSave.
	 */
	String mAccountTypeStr = "1";
	/**
	 * Permission level sent as user_role. The dialog sets "0" or "1", and initData may also load
	 * other values such as "9".
	 */
	String mPermissionStr = "0";
	/**
	 * Department sent as departid. It comes from the Intent extra, from the edited member, or from
	 * the department picker's result, whichever ran last.
	 */
	private String mDepartId;
	private String mDepartName;
	private BackDepartment mDepart;
	private BackDepartment mDepartBack;
	/**
	 * Sent as userid. It stays "0" for a new user and becomes the member's sysid in edit mode.
	 */
	private String mUserId = "0";
	Member mMember;
	/**
	 * Request codes for startActivityForResult, matched again in onActivityResult.
	 */
	private static final int DEPARTMENT = 1;
	private static final int SUPERIOR = 2;
	private LinearLayout mAccountTypeLinear;
	private ImageView mAccountTypeImage;
	/**
	 * Sent as leader. It is null until initData loads a superior or one is picked in
	 * MemberActivity.
	 */
	private String mSuperiorId;

	TextView mPermissionEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_createbackuser);
		userSharedPreferences = getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		mContext = BackCreateUserActivity.this;

		// Views must be bound before initParams, the text listeners below and initData touch them.
		initViewId();
		initParams();

		QkyCommonUtils.setTextChangeLinster(mUserNameEdit, mUserNameText);
		QkyCommonUtils.setTextChangeLinster(mUseMobileEdit, mUseMobileText);
		QkyCommonUtils.setTextChangeLinster(mEmailEdit, mEmailText);
		QkyCommonUtils.setTextChangeLinster(mPositionEdit, mPositionText);

		// 获取intent传递过来的数据
		final Intent intent = this.getIntent();
		if (intent != null) {
			mDepartId = intent.getStringExtra("departid");
			mDepartName = intent.getStringExtra("departname");
			// getExtras() is null when the Intent has no extras at all, so this check keeps the
			// get call from failing.
			if (intent.getExtras() != null) {
				mMember = (Member) intent.getExtras().get("member");
				/* 如果接收到传递过来的mMember不为空，说明为修改数据。则初始化界面数据。 */
				if (mMember != null) {
					// Edit mode: the form is filled from the member and the second password label
					// is hidden.
					initData();
					mPasswordText2.setVisibility(View.GONE);

				}
			}
		}
		// This runs after initData, so a non-empty "departname" extra replaces the name initData
		// showed. mDepartId keeps the member's departid whenever initData set one.
		if (!TextUtils.isEmpty(mDepartName)) {
			mDepartmentEdit.setText(mDepartName);
			mDepartmentText.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Copies the member's fields into the form and into the fields clickSave sends. Most fields
	 * that are empty in the member are cleared; an empty user_role leaves both the permission text
	 * and mPermissionStr as they were.
	 */
	private void initData() {
		mTitleText.setText(getResources().getString(R.string.modify));

		String sysid = mMember.getSysid();
		if (!TextUtils.isEmpty(sysid)) {
			mUserId = sysid;
		} else {
			mUserId = "0";
		}
		String user_name = mMember.getUser_name();
		if (!TextUtils.isEmpty(user_name)) {
			mUserNameEdit.setText(user_name);
			mUserNameEdit.setSelection(mUserNameEdit.getText().length());
			mUserNameText.setVisibility(View.VISIBLE);
		} else {
			mUserNameEdit.setText("");
		}
		String loginbyemail = mMember.getLoginbyemail();
		String loginbymobile = mMember.getLoginbymobile();
		// In edit mode the account type is fixed: the disabled row no longer opens its dialog when
		// tapped, and its image is hidden.
		mAccountTypeLinear.setEnabled(false);
		mAccountTypeImage.setVisibility(View.GONE);
		// Both flags must be non-empty to show a type. For example, loginbymobile "1" with a null
		// loginbyemail falls to the outer else, which blanks the type text and leaves
		// mAccountTypeStr unchanged.
		if (!TextUtils.isEmpty(loginbymobile)
				&& !TextUtils.isEmpty(loginbyemail)) {
			// When both flags are "1", the text says phone or email and both inputs are locked.
			// mAccountTypeStr keeps its prior value, "1" unless changed, so clickSave still
			// requires a mobile number.
			if ("1".equals(loginbyemail) && "1".equals(loginbymobile)) {
				mAccountTypeEdit.setText(getResources().getString(
						R.string.phone_or_email));
				mUseMobileEdit.setEnabled(false);
				mEmailEdit.setEnabled(false);
				mUseMobileText.setText(getResources().getString(
						R.string.phonenumber));
				mEmailText.setText(getResources().getString(
						R.string.account_email));
			} else if ("1".equals(loginbymobile)) {
				// Only the input used to log in is locked; the other one stays editable.
				mAccountTypeStr = "1";
				mAccountTypeEdit
						.setText(getResources().getString(R.string.phone));
				mUseMobileEdit.setEnabled(false);
				mUseMobileText.setText(getResources().getString(
						R.string.phonenumber));
			} else if ("1".equals(loginbyemail)) {
				mAccountTypeStr = "0";
				mAccountTypeEdit
						.setText(getResources().getString(R.string.email));
				mEmailEdit.setEnabled(false);
				mEmailText.setText(getResources().getString(
						R.string.account_email));
			} else {
				mAccountTypeEdit.setText("");
			}
		} else {
			mAccountTypeEdit.setText("");
		}

		String mobile = mMember.getMobile();
		if (!TextUtils.isEmpty(mobile)) {
			mUseMobileText.setVisibility(View.VISIBLE);
			mUseMobileEdit.setText(mobile);
		} else {
			mUseMobileEdit.setText("");
		}
		String email = mMember.getEmail();
		if (!TextUtils.isEmpty(email)) {
			mEmailText.setVisibility(View.VISIBLE);
			mEmailEdit.setText(email);
		} else {
			mEmailEdit.setText("");
		}
		// A mask only: the real password is not loaded here, and a successful reset replaces this
		// text with the new password.
		mPasswordText.setText("******");
		String departname = mMember.getDepartname();
		if (!TextUtils.isEmpty(departname)) {
			mDepartmentText.setVisibility(View.VISIBLE);
			mDepartmentEdit.setText(departname);
			mDepartId = mMember.getDepartid();
		} else {
			mDepartmentEdit.setText("");
		}
		String depart_rolename = mMember.getDepart_rolename();
		if (!TextUtils.isEmpty(depart_rolename)) {
			mPositionText.setVisibility(View.VISIBLE);
			mPositionEdit.setText(depart_rolename);
		} else {
			mPositionEdit.setText("");
		}

		String leadername = mMember.getLeadername();
		if (!TextUtils.isEmpty(leadername)) {
			mSuperiorText.setVisibility(View.VISIBLE);
			mSuperiorEdit.setText(leadername);
			// The superior's name is only displayed; clickSave sends mSuperiorId.
			mSuperiorId = mMember.getLeaderid();
		} else {
			mSuperiorEdit.setText("");
		}
		String sex = mMember.getSex();
		if (!TextUtils.isEmpty(sex)) {
			mSexText.setVisibility(View.VISIBLE);
			// Stored as given even when it is neither "0" nor "1"; in that case the sex text is
			// left unchanged.
			mSexStr = sex;
			if ("0".equals(sex)) {
				mSexEdit.setText(getResources().getString(R.string.male));
			} else if ("1".equals(sex)) {
				mSexEdit.setText(getResources().getString(R.string.female));
			}
		} else {
			mSexEdit.setText("");
		}
		String user_role = mMember.getUser_role();
		if (!TextUtils.isEmpty(user_role)) {
			// Kept as given. The value "9" is shown with the all string, though the permission
			// dialog itself only offers "0" and "1".
			mPermissionStr = user_role;
			if ("0".equals(user_role)) {
				mPermissionEdit.setText(getResources().getString(
						R.string.usersfiles_loging_mode_manageriden_user));
			} else if ("1".equals(user_role)) {
				mPermissionEdit.setText(getResources().getString(
						R.string.usersfiles_loging_mode_manageriden));
			} else if ("9".equals(user_role)) {
				mPermissionEdit.setText(getResources().getString(R.string.all));
			} else {
				mPermissionEdit.setText("");
			}
		}
	}

	/**
	 * 初始化参数
	 */
	private void initParams() {
		// Reads the identity list from the local database only when the application object does
		// not already hold it, and caches it there so later calls skip the lookup.
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil
					.getIdentityList(mContext);
		}

		// Either part of the list may be missing, so each key is put only when its part exists.
		// clickSave later puts listuserid and listid again from the stored preferences.
		if (mQkyApplication.mIdentityList != null) {
			if (mQkyApplication.mIdentityList != null
					&& mQkyApplication.mIdentityList.getIdentity() != null) {
				mAbRequestParams.put("listuserid", mQkyApplication.mIdentityList.getIdentity()
						.getSysid());
			}

			if (mQkyApplication.mIdentityList != null
					&& mQkyApplication.mIdentityList.getSocial() != null) {
				mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial()
						.getListid());
			}
		}
	}

	/**
	 * Binds the views and registers this activity as click listener on the back button, the save
	 * button and five picker rows; onClick then dispatches on the view id.
	 */
	private void initViewId() {
		mTitleText = (TextView) findViewById(R.id.tvTitle);
		mBack = (ImageView) findViewById(R.id.imgBack);
		mBack.setOnClickListener(this);
		mEdit = (TextView) findViewById(R.id.tvSave);
		mEdit.setOnClickListener(this);

		mUserNameText = (TextView) findViewById(R.id.username_text);
		mUserNameEdit = (EditText) findViewById(R.id.username_edit);
		mAccountTypeLinear = (LinearLayout) findViewById(R.id.account_type_linear);
		mAccountTypeLinear.setOnClickListener(this);
		mAccountTypeEdit = (TextView) findViewById(R.id.account_type_edit);
		mAccountTypeImage = (ImageView) findViewById(R.id.account_type_image);
		mUseMobileText = (TextView) findViewById(R.id.usemobile_text);
		mUseMobileEdit = (EditText) findViewById(R.id.usemobile_edit);
		mEmailText = (TextView) findViewById(R.id.email_text);
		mEmailEdit = (EditText) findViewById(R.id.email_edit);
		mPasswordText = (TextView) findViewById(R.id.password_text);
		mPasswordText2 = (TextView) findViewById(R.id.password_text2);
		mDepartmentLinear = (LinearLayout) findViewById(R.id.department_linear);
		mDepartmentLinear.setOnClickListener(this);
		mDepartmentText = (TextView) findViewById(R.id.department_text);
		mDepartmentEdit = (TextView) findViewById(R.id.department_edit);
		mPositionText = (TextView) findViewById(R.id.position_text);
		mPositionEdit = (EditText) findViewById(R.id.position_edit);
		mSuperiorLinear = (LinearLayout) findViewById(R.id.superior_linear);
		mSuperiorLinear.setOnClickListener(this);
		mSuperiorText = (TextView) findViewById(R.id.superior_text);
		mSuperiorEdit = (TextView) findViewById(R.id.superior_edit);
		mSexLinear = (LinearLayout) findViewById(R.id.sex_linear);
		mSexLinear.setOnClickListener(this);
		mSexText = (TextView) findViewById(R.id.sex_text);
		mSexEdit = (TextView) findViewById(R.id.sex_edit);
		mPermissionLinear = (LinearLayout) findViewById(R.id.permission_linear);
		mPermissionLinear.setOnClickListener(this);
		mPermissionEdit = (TextView) findViewById(R.id.permission_edit);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgBack:
			BackCreateUserActivity.this.finish();
			break;
		case R.id.tvSave:
			clickSave();
			break;
		case R.id.department_linear:
			Intent intent = new Intent(BackCreateUserActivity.this,
					BackSelectDepartActivity.class);
			// The chosen department comes back in onActivityResult under request code DEPARTMENT.
			startActivityForResult(intent, DEPARTMENT);
			break;
		case R.id.superior_linear:
			Intent memberintent = new Intent(BackCreateUserActivity.this,
					MemberActivity.class);
			// The picked user comes back under SUPERIOR as a "member" extra.
			memberintent.putExtra("backset", true);
			startActivityForResult(memberintent, SUPERIOR);
			break;
		case R.id.sex_linear:
			showSexDialog();
			break;
		case R.id.permission_linear:
			showPermissionDialog();
			break;
		case R.id.account_type_linear:
			showAccountTypeDialog();
			break;
		case R.id.password_restore:
			showRestoreDialog();
			break;
		}
	}

	/**
	 * Handles the save reply. On code "1" it notifies other screens by broadcast, returns the
	 * saved member to the caller and closes this screen; any other code shows the server's msg.
	 */
	class SaveUserbybackListener extends BaseListener {
		public SaveUserbybackListener(Context context) {
			super(context);
		}

		@Override
		public void onStart() {
			super.onStart();
			// Creates the shared dialog on first use, or re-shows it if it is hidden, so repeated
			// requests reuse a single dialog.
			if (mDialog == null) {
				mDialog = QkyCommonUtils.createProgressDialog(mContext, "保存中...");
				mDialog.show();
			} else if (!mDialog.isShowing()) {
				mDialog.show();
			}
		}

		@Override
		public void onFinish() {
			// Dismiss failures are swallowed so that finishing the request cannot crash the
			// screen.
			try {
				if (mDialog != null) {
					mDialog.dismiss();// 关闭ProgressDialog
				}
			} catch (Exception e) {
			}
		}

		@Override
		public void onSuccess(int statusCode, String responseString) {
			// The reply is parsed as a JSON object whose code field, compared as the string "1",
			// decides the outcome.
			JSONObject res = JSON.parseObject(responseString);
			if ("1".equals(res.getString("code"))) {
				AbToastUtil.showToast(mContext, "保存成功");
				Intent intent = new Intent("com.talnevel.app.qky.contactsfragmen.UPDATE_DATE");
				sendBroadcast(intent);
				// The saved member is the reply's user field, parsed into Member so it can travel
				// as the "member" extra of the second broadcast and of the result.
				mMember = JSON.parseObject(res.getString("user"), Member.class);
				Intent newintent = new Intent("com.talnevel.app.qky.BACK_COMPANY_MESSAGE_LIST");
				newintent.putExtra("member", mMember);
				sendBroadcast(newintent);
				// The same Intent doubles as the activity result, so the caller gets RESULT_OK
				// together with the saved member.
				setResult(Activity.RESULT_OK, newintent);
				BackCreateUserActivity.this.finish();
			} else {
				AbToastUtil.showToast(mContext, res.getString("msg"));
			}
			AbLogUtil.i(mContext, res.toString());
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {

			// Runs on a failed request: the base class handles it first, then a fixed failure
			// toast is shown.
			super.onFailure(statusCode, content, error);
			AbLogUtil.i(mContext, "statusCode = " + statusCode);
			AbToastUtil.showToast(mContext, "保存失败");

		}

	}

	/**
	 * 点击保存
	 */
	private void clickSave() {
		// Text is taken as typed and nothing is trimmed, so a name made only of spaces passes the
		// empty check.
		String userName = mUserNameEdit.getText().toString();

		String useMobile = mUseMobileEdit.getText().toString();
		String email = mEmailEdit.getText().toString();
		String rolename = mPositionEdit.getText().toString();

		// These two keys are put before validation, even when a check below stops the request.
		// They are put after the values initParams put for the same keys.
		mAbRequestParams.put("listuserid", userSharedPreferences.getString("qiUserid", ""));
		mAbRequestParams.put("listid", userSharedPreferences.getString("qiCorpid", ""));
		mAbRequestParams.put("departid", mDepartId);
		// Validation runs in order: user name, then a mobile number when the account type is
		// phone, then the mobile format. The first failure shows a toast and nothing is sent.
		if (TextUtils.isEmpty(userName)) {
			AbToastUtil.showToast(mContext, "请输入用户名");
		} else {
			mAbRequestParams.put("username", userName);
			// Example: with type "0" (email) and an empty mobile, this check is skipped and so is
			// the format check below, so an empty mobile is sent.
			if ("1".equals(mAccountTypeStr) && TextUtils.isEmpty(useMobile)) {
				AbToastUtil.showToast(mContext, "请输入手机号");
			} else {

				// A non-empty mobile must pass the format check whatever the account type.
				if (!TextUtils.isEmpty(useMobile)
						&& !QkyCommonUtils.isMobileNO(useMobile)) {
					AbToastUtil.showToast(mContext, "请输入正确手机号");
				} else {
					mAbRequestParams.put("mobile", useMobile);
					mAbRequestParams.put("email", email);
					// "1" phone, "0" email: the way the new member's account logs in.
					mAbRequestParams.put("accounttype", mAccountTypeStr);
					mAbRequestParams.put("password", "123456");
					mAbRequestParams.put("rolename", rolename);
					mAbRequestParams.put("leader", mSuperiorId);
					mAbRequestParams.put("sex", mSexStr);
					mAbRequestParams.put("user_role", mPermissionStr);
					mAbRequestParams.put("comefrom", "1");
					// userid "0" marks a new user; in edit mode it is the member's sysid, set in
					// initData.
					mAbRequestParams.put("userid", mUserId);
					Log.i(TAG, "后台添加用户 = " + mAbRequestParams.getParamString());
					// The request runs asynchronously. The listener's onStart shows the progress
					// dialog, and its onSuccess decides whether the screen closes.
					mQkyApplication.mQkyHttpConfig.qkySaveUserByBack(
							mAbRequestParams, new SaveUserbybackListener(
									mContext));
				}
			}
		}
	}

	/**
	 * Handles the reply to a password reset. Code "1" shows the new password in a toast and in the
	 * password field, and code "0" shows the server's msg.
	 */
	class RestoreThePasswordLister extends BaseListener {
		/** The password the request sets, shown on success for the administrator to pass on. */
		final String password;

		public RestoreThePasswordLister(Context context, String password) {
			super(context);
			this.password = password;
		}

		@Override
		public void onStart() {
			super.onStart();
			if (mDialog == null) {
				mDialog = QkyCommonUtils.createProgressDialog(mContext, "设置中...");
				mDialog.show();
			} else if (!mDialog.isShowing()) {
				mDialog.show();
			}
		}

		@Override
		public void onFinish() {
			super.onFinish();
			try {
				if (mDialog != null) {
					mDialog.dismiss();// 关闭ProgressDialog
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		public void onSuccess(int statusCode, String responseString) {
			super.onSuccess(statusCode, responseString);
			JSONObject res = JSON.parseObject(responseString);
			// Codes other than "0" and "1" produce no message.
			if ("0".equals(res.getString("code"))) {
				AbToastUtil.showToast(mContext, res.getString("msg"));
			} else if ("1".equals(res.getString("code"))) {
				AbToastUtil.showToast(mContext, "设置成功，新密码：" + password);
				mPasswordText.setText(password);
			}
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			super.onFailure(statusCode, content, error);
			AbLogUtil.i(mContext, "设置失败");
			AbLogUtil.i(mContext, "statusCode = " + statusCode);
		}
	}

	/**
	 * Asks for confirmation before a password reset. It reuses the company_list layout, whose two
	 * buttons keep the ids scan_qrcode and camera whatever labels they are given.
	 */
	private void showRestoreDialog() {
		LinearLayout mCompanyList = (LinearLayout) LayoutInflater.from(mContext)
				.inflate(R.layout.company_list, null);
		TextView content = (TextView) mCompanyList
				.findViewById(R.id.tvDialogContent);
		TextView scan_qrcode = (TextView) mCompanyList
				.findViewById(R.id.scan_qrcode);
		TextView camera = (TextView) mCompanyList.findViewById(R.id.camera);
		content.setText(R.string.restore_dialog);
		content.setGravity(Gravity.CENTER);
		camera.setText(R.string.sure);
		scan_qrcode.setText(R.string.cancel_item);
		// The content view is set on the dialog's window after show(). Tapping outside cancels the
		// dialog without sending a request.
		final Dialog dialog = new Dialog(mContext, R.style.AppTheme_DataSheet);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(mCompanyList);
		scan_qrcode.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		camera.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// mAbRequestParams is shared with clickSave, so this request also carries every
				// key put there earlier. mMember must be non-null here, which holds only in edit
				// mode. The new password is a random one, shown once the reset succeeds.
				String password = BackUserDetailActivity.newPassword();
				mAbRequestParams.put("userid", mMember.getUserid());
				mAbRequestParams.put("password", password);
				mQkyApplication.mQkyHttpConfig.qkyBackRestoreThePassword(
						mAbRequestParams, new RestoreThePasswordLister(mContext, password));
				dialog.dismiss();
			}
		});

	}

	/**
	 * Uses the same two-button layout: scan_qrcode selects "0" and camera selects "1". Each choice
	 * updates both the visible text and mPermissionStr, which clickSave sends.
	 */
	private void showPermissionDialog() {
		LinearLayout mCompanyList = (LinearLayout) LayoutInflater.from(mContext)
				.inflate(R.layout.company_list, null);
		TextView content = (TextView) mCompanyList
				.findViewById(R.id.tvDialogContent);
		TextView scan_qrcode = (TextView) mCompanyList
				.findViewById(R.id.scan_qrcode);
		TextView camera = (TextView) mCompanyList.findViewById(R.id.camera);
		content.setText(R.string.permission_level);
		scan_qrcode.setText(R.string.usersfiles_loging_mode_manageriden_user);
		camera.setText(R.string.usersfiles_loging_mode_manageriden);
		final Dialog dialog = new Dialog(mContext, R.style.AppTheme_DataSheet);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(mCompanyList);
		scan_qrcode.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mPermissionEdit.setText(R.string.usersfiles_loging_mode_manageriden_user);
				mPermissionStr = "0";
				dialog.dismiss();
			}
		});
		camera.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mPermissionEdit.setText(R.string.usersfiles_loging_mode_manageriden);
				mPermissionStr = "1";
				dialog.dismiss();
			}
		});
	}

	/**
	 * 账户类型选择
	 *
	 */
	private void showAccountTypeDialog() {
		// scan_qrcode chooses email ("0") and camera chooses phone ("1"). In edit mode this dialog
		// is not reached, because initData disables its row.
		LinearLayout mCompanyList = (LinearLayout) LayoutInflater.from(mContext)
				.inflate(R.layout.company_list, null);
		TextView content = (TextView) mCompanyList
				.findViewById(R.id.tvDialogContent);
		TextView scan_qrcode = (TextView) mCompanyList
				.findViewById(R.id.scan_qrcode);
		TextView camera = (TextView) mCompanyList.findViewById(R.id.camera);
		content.setText(R.string.account_type);
		scan_qrcode.setText(R.string.email);
		camera.setText(R.string.phone);
		final Dialog dialog = new Dialog(mContext, R.style.AppTheme_DataSheet);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(mCompanyList);
		camera.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mAccountTypeEdit.setText(R.string.phone);
				mAccountTypeStr = "1";
				dialog.dismiss();
			}
		});
		scan_qrcode.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mAccountTypeEdit.setText(R.string.email);
				mAccountTypeStr = "0";
				dialog.dismiss();
			}
		});
	}

	/**
	 * 性别选择
	 *
	 */
	private void showSexDialog() {
		// Here camera is male ("0") and scan_qrcode is female ("1"), the same codes initData reads
		// back from sex.
		LinearLayout mCompanyList = (LinearLayout) LayoutInflater.from(mContext)
				.inflate(R.layout.company_list, null);
		TextView content = (TextView) mCompanyList
				.findViewById(R.id.tvDialogContent);
		TextView scan_qrcode = (TextView) mCompanyList
				.findViewById(R.id.scan_qrcode);
		TextView camera = (TextView) mCompanyList.findViewById(R.id.camera);
		content.setText(R.string.sex_choice);
		content.setGravity(Gravity.CENTER);
		camera.setText(R.string.sex_male);
		scan_qrcode.setText(R.string.sex_female);
		final Dialog dialog = new Dialog(mContext, R.style.AppTheme_DataSheet);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(mCompanyList);
		scan_qrcode.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mSexEdit.setText(R.string.sex_female);
				mSexStr = "1";
				// The label is made visible because the sex field may have been empty before.
				mSexText.setVisibility(View.VISIBLE);
				dialog.dismiss();
			}
		});
		camera.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mSexEdit.setText(R.string.sex_male);
				mSexStr = "0";
				mSexText.setVisibility(View.VISIBLE);
				dialog.dismiss();
			}
		});
	}

	@Override
	public void onPause() {
		// Page-end and page-start reports to the analytics agent bracket the time this screen is
		// visible.
		super.onPause();
		MobclickAgent.onPageEnd("BackCreateUserActivity");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("BackCreateUserActivity");
	}

	@Override
	// requestCode用于识别请求信息，resultCode是请求信息处理后返回的结果码，data保存返回的信息
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both cases act only on RESULT_OK with extras present, so a cancelled picker leaves the
		// current choice untouched.
		switch (requestCode) {
		case DEPARTMENT:
			if (resultCode == RESULT_OK) {
				if (data != null && data.getExtras() != null) {
					// The department's name is shown and its sysid becomes mDepartId, replacing
					// any value from the Intent or the edited member.
					mDepartBack = (BackDepartment) data.getExtras().get("depart");
					if (mDepartBack != null) {
						mDepartmentEdit.setText(mDepartBack.getDepartment_name());
						mDepartId = mDepartBack.getSysid();
						mDepartmentText.setVisibility(View.VISIBLE);
					}
				}

			}
			break;
		case SUPERIOR:
			if (resultCode == RESULT_OK) {
				Member tmpMember = null;
				if (data != null && data.getExtras() != null) {
					tmpMember = (Member) data.getExtras().get("member");
					AbLogUtil.i(mContext, "tmpMember = " + tmpMember);

				}
				// The superior's sysid, not its userid, is what clickSave sends as leader.
				if (tmpMember != null) {
					mSuperiorEdit.setText(tmpMember.getUser_name());
					mSuperiorId = tmpMember.getSysid();
					mSuperiorText.setVisibility(View.VISIBLE);
				}

			}
			break;
		default:
			;
		}
	}

}
