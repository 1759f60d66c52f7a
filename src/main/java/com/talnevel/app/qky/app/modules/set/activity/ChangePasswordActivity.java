/*
 * Lets a signed-in user change their password. Three fields are filtered as the user types, and
 * the submit handler checks them in a fixed order. It then sends the old and new passwords, and
 * the user id when known, through the application's HTTP config. A static listener drives a
 * progress dialog and handles the reply. The activity and the listener share mDialog, mContext and
 * mNewPassword; the new password is kept on the activity at submit time so the listener can write
 * it into the cached user on success.
 */
package com.talnevel.app.qky.app.modules.set.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.ab.util.AbLogUtil;
import com.ab.util.AbStrUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.titlebar.AbTitleBar;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.personal.User;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class ChangePasswordActivity extends BaseActivity {
	Context mContext;
	/**
	 * Progress dialog read and written by ChangePasswordListener; it is built on the first request
	 * and reused after that.
	 */
	public Dialog mDialog;

	@ViewInject(R.id.password_change_oldpassword_et)
	EditText mOldPasswordEdit;

	@ViewInject(R.id.password_change_oldpassword_delete_iv)
	private ImageView mOldPasswordClearImage;

	@ViewInject(R.id.password_change_newpassword_et)
	EditText mNewPasswordEdit;

	@ViewInject(R.id.password_change_newpassword_delete_iv)
	private ImageView mNewPasswordClearImage;

	@ViewInject(R.id.password_change_confirmpassword_et)
	EditText mComfirmPasswordEdit;

	@ViewInject(R.id.password_change_confirmpassword_delete_iv)
	private ImageView mComfirmPasswordClearImage;

	private String mOldPassword;

	/**
	 * Set on each submit click before validation, and read later by
	 * ChangePasswordListener.onSuccess to update the stored user.
	 */
	String mNewPassword;
	private String mComfirmPassword;

	/** 标题栏对象 */
	private AbTitleBar mAbTitleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setAbContentView(R.layout.activity_changpassword);
		// Must run after setAbContentView and before the init calls, because it fills the
		// @ViewInject fields that they and the watchers below use.
		ViewUtils.inject(this);
		// Set before initTitleBar, which uses it to build the right-hand ImageView.
		mContext = this;
		initTitleBar();
		initPassWord();

		// Each field is paired with its own clear icon, matching the ids used by the clear
		// handlers below.
		QkyCommonUtils.setTextChangeLinster(mOldPasswordEdit, mOldPasswordClearImage);
		QkyCommonUtils.setTextChangeLinster(mNewPasswordEdit, mNewPasswordClearImage);
		QkyCommonUtils.setTextChangeLinster(mComfirmPasswordEdit, mComfirmPasswordClearImage);
	}

	/**
	 * 初始化输入框
	 */
	private void initPassWord() {

		// 旧密码编辑框逻辑判断
		mOldPasswordEdit.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			// If the text contains Chinese, its Chinese characters are removed and the rest, spaces
			// included, is kept. For example, "a中b" becomes "ab".
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String str = mOldPasswordEdit.getText().toString();
				int len = str.length();
				if (len > 0) {
					if (AbStrUtil.isContainChinese(str)) {
						String value = QkyCommonUtils.removeChinese(str);
						// setText re-enters this watcher, but the cleaned text holds no Chinese,
						// so the nested pass changes nothing and the recursion stops after one
						// level.
						mOldPasswordEdit.setText(value);
						str = mOldPasswordEdit.getText().toString();
						// Puts the cursor after the last character of the cleaned text, so typing
						// continues at the end.
						mOldPasswordEdit.setSelection(str.length());
						AbToastUtil
								.showToast(ChangePasswordActivity.this, R.string.toast_not_allow_type);
					}
				}
			}
		});

		// Same Chinese filtering as the old-password field, applied to the new password.
		mNewPasswordEdit.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String str = mNewPasswordEdit.getText().toString();
				int len = str.length();
				if (len > 0) {
					if (AbStrUtil.isContainChinese(str)) {
						String value = QkyCommonUtils.removeChinese(str);
						mNewPasswordEdit.setText(value);
						str = mNewPasswordEdit.getText().toString();
						mNewPasswordEdit.setSelection(str.length());
						AbToastUtil
								.showToast(ChangePasswordActivity.this, R.string.toast_not_allow_type);
					}
				}
			}
		});

		// Same filtering again, for the confirm field.
		mComfirmPasswordEdit.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String str = mComfirmPasswordEdit.getText().toString();
				int len = str.length();
				if (len > 0) {
					if (AbStrUtil.isContainChinese(str)) {
						String value = QkyCommonUtils.removeChinese(str);
						mComfirmPasswordEdit.setText(value);
						str = mComfirmPasswordEdit.getText().toString();
						mComfirmPasswordEdit.setSelection(str.length());
						AbToastUtil
								.showToast(ChangePasswordActivity.this, R.string.toast_not_allow_type);
					}
				}
			}
		});
	}

	private void initTitleBar() {
		mAbTitleBar = getTitleBar();
		mAbTitleBar.setTitleText(R.string.title_activity_changepassword);
		mAbTitleBar.setTitleBarBackground(R.drawable.abtitlebg);
		mAbTitleBar.setTitleTextColor(getResources().getColor(R.color.white));
		mAbTitleBar.setLogo(R.drawable.button_selector_back);
		ImageView rightImage = new ImageView(mContext);
		rightImage.setImageResource(R.drawable.image_back_home_selector);
		mAbTitleBar.addRightView(rightImage);
	}

	/**
	 * 清空旧密码区域的字符的按钮
	 */
	@OnClick(R.id.password_change_oldpassword_delete_iv)
	public void clickOldPasswordClear(View view) {
		// Clears the text in place; the field's watcher then sees an empty string, and its len > 0
		// check skips the filter.
		mOldPasswordEdit.getText().clear();
	}

	/**
	 * 清空新密码区域的字符的按钮
	 */
	@OnClick(R.id.password_change_newpassword_delete_iv)
	public void clickNewPasswordClear(View view) {
		mNewPasswordEdit.getText().clear();
	}

	/**
	 * 清空重复密码区域的字符的按钮
	 */
	@OnClick(R.id.password_change_confirmpassword_delete_iv)
	public void clickComfirmPasswordClear(View view) {
		mComfirmPasswordEdit.getText().clear();
	}

	/**
	 * 提交按钮,校验输入后提交修改密码请求
	 */
	@OnClick(R.id.password_change_submit_bt)
	public void clickSubmitBtn(View view) {
		// These values are not trimmed.
		mOldPassword = mOldPasswordEdit.getText().toString();
		mNewPassword = mNewPasswordEdit.getText().toString();

		mComfirmPassword = mComfirmPasswordEdit.getText().toString();

		// Checks run in order, and only the first failing one shows a toast and focuses its field,
		// so one click reports at most one problem.
		if (TextUtils.isEmpty(mOldPassword)) {
			AbToastUtil.showToast(mContext, R.string.toast_old_password_not_null);
			mOldPasswordEdit.setFocusable(true);
			mOldPasswordEdit.requestFocus();
		} else if (TextUtils.isEmpty(mNewPassword)) {
			AbToastUtil.showToast(mContext, R.string.toast_new_password_not_null);
			mNewPasswordEdit.setFocusable(true);
			mNewPasswordEdit.requestFocus();
		} else if (AbStrUtil.strLength(mNewPassword) < 6) {
			AbToastUtil.showToast(mContext, R.string.toast_password_length_error);
			mNewPasswordEdit.setFocusable(true);
			mNewPasswordEdit.requestFocus();
		} else if (AbStrUtil.strLength(mNewPassword) > 30) {
			AbToastUtil
					.showToast(mContext, R.string.toast_passowrd_continuous_numeric_letters);
			mNewPasswordEdit.setFocusable(true);
			mNewPasswordEdit.requestFocus();
		} else if (!mNewPassword.equals(mComfirmPassword)) {
			AbToastUtil.showToast(mContext, R.string.toast_confirm_password_not_conformity);
		} else {
			// The identity list is read from the local database only when none is cached, and the
			// result is cached on the application. If it or its identity is still null, the
			// request is sent without uid.
			if (mQkyApplication.mIdentityList == null) {
				mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
			}
			if (mQkyApplication.mIdentityList != null) {
				if (mQkyApplication.mIdentityList.getIdentity() != null) {
					mAbRequestParams.put("uid", mQkyApplication.mIdentityList.getIdentity()
							.getUserid());
				}
			}
			mAbRequestParams.put("newpass", mNewPassword);
			mAbRequestParams.put("oldpass", mOldPassword);
			// comfrom is sent as the constant "1" on every request.
			mAbRequestParams.put("comfrom", "1");

			// A new listener is made per request and holds this activity; the server's reply is
			// handled there, not here.
			mQkyApplication.mQkyHttpConfig.qkyChangePassword(mAbRequestParams,
					new ChangePasswordListener(this, mContext));
		}
	}

	/**
	 * Static nested class that reaches the activity through an explicit field rather than an
	 * outer-instance reference, reading its package and public fields directly.
	 */
	static class ChangePasswordListener extends BaseListener {

		private final ChangePasswordActivity activity;

		public ChangePasswordListener(ChangePasswordActivity activity, Context context) {
			super(context);
			this.activity = activity;
		}

		@Override
		public void onStart() {
			// Builds the dialog only on the first request and just re-shows it on later ones, so
			// repeated submits share one instance.
			if (activity.mDialog == null) {
				activity.mDialog = QkyCommonUtils.createProgressDialog(activity.mContext, "提交中...");
				activity.mDialog.show();
			} else if (!activity.mDialog.isShowing()) {
				activity.mDialog.show();
			}
		}

		@Override
		public void onFinish() {
			// Any exception while dismissing is caught and ignored, so it never escapes the
			// callback.
			try {
				if (activity.mDialog != null) {
					activity.mDialog.dismiss();
				}
			} catch (Exception e) {
			}
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			// Base failure handling runs first; the status code is then logged.
			super.onFailure(statusCode, content, error);
			AbLogUtil.i(activity.mContext, "statusCode = " + statusCode);
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			JSONObject json = JSON.parseObject(content);
			// Success means the string "1" in the code field. Any other value, or a missing field,
			// shows the server's msg text and keeps the screen open.
			if ("1".equals(json.getString("code"))) {
				AbToastUtil.showToast(activity.mContext, "密码修改成功");
				User mUser = activity.mQkyApplication.mUser;
				// The stored user gets the new password before login params are saved, so later
				// logins use it.
				// 从园区进入办公时没有办公账号的登录记录，只改服务器上的密码
				if (mUser != null) {
					mUser.setPassword(activity.mNewPassword);
					activity.mQkyApplication.updateLoginParams(mUser);
				}
				// The screen closes only on success, after the toast and the user update.
				activity.finish();
			} else {
				AbToastUtil.showToast(activity.mContext, json.getString("msg"));
			}

			// The parsed response is logged for both outcomes.
			AbLogUtil.i(activity.mContext, json.toString());
		}

	}

}
