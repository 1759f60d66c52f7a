/*
 * Lets a user set a new password for the mobile number passed in the Intent under "mobile"; the
 * old-password row is hidden. Watchers strip Chinese characters from each password field as it is
 * typed, and clear icons empty the fields. On submit, the new password must be non-empty, between
 * 6 and 30 in length and equal to the confirmation. It is then sent with the number, and
 * ChangePasswordListener shows the dialog held in mDialog and finishes this activity on success.
 */
package com.talnevel.app.qky.app.login;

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

import com.ab.util.AbStrUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.titlebar.AbTitleBar;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * CLASS: ResetPasswordActivity 重设新密码
 **/
public class ResetPasswordActivity extends BaseActivity {

	// 标题栏
	private AbTitleBar mAbTitleBar;

	// 上下文对象
	Context mContext;

	// 等待消息框
	public Dialog mDialog;

	/**
	 * This row is hidden in onCreate, so only the new and confirm fields are used on this screen;
	 * its watcher and clear button are still wired up.
	 */
	@ViewInject(R.id.layout_old_password)
	private LinearLayout mOldPasswordLayout;
	// 原密码输入框
	@ViewInject(R.id.et_old_password)
	EditText mOldPasswordEdit;
	// 原密码清除按钮
	@ViewInject(R.id.iv_clear_old_password)
	private ImageView mOldPasswordClearImage;
	// 新密码输入框
	@ViewInject(R.id.et_new_password)
	EditText mNewPasswordEdit;
	// 新密码清除按钮
	@ViewInject(R.id.iv_clear_new_password)
	private ImageView mNewPasswordClearImage;
	// 确认密码输入框
	@ViewInject(R.id.et_comfirm_password)
	EditText mComfirmPasswordEdit;
	// 确认密码清除按钮
	@ViewInject(R.id.iv_clear_comfirm_password)
	private ImageView mComfirmPasswordClearImage;

	// 账号及要修改的密码
	private String mAccount;
	/**
	 * Both values are read from the fields at each submit; they are not kept in step while the
	 * user types.
	 */
	private String mNewPassword;
	private String mComfirmPassword;

	/**
	 * 清除密码输入框内容
	 * 
	 * @param v 控件
	 */
	@OnClick(value = { R.id.iv_clear_new_password })
	public void clickNewPasswordClear(View v) {
		mNewPasswordEdit.getText().clear();
	}

	/**
	 * 清除原密码输入框内容
	 * 
	 * @param v 控件
	 */
	@OnClick(value = { R.id.iv_clear_old_password })
	public void clickOldPasswordClear(View v) {
		mOldPasswordEdit.getText().clear();
	}

	/**
	 * 清除重复密码输入框内容
	 * 
	 * @param v 控件
	 */
	@OnClick(value = { R.id.iv_clear_comfirm_password })
	public void clickComfirmPasswordClear(View v) {
		mComfirmPasswordEdit.getText().clear();
	}

	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		mAbTitleBar = getTitleBar();
		mAbTitleBar.setTitleText(R.string.reset_password);
		mAbTitleBar.setTitleBarBackground(R.drawable.titlebar_bg);
		mAbTitleBar.setTitleTextColor(this.getResources().getColor(R.color.white));
		mAbTitleBar.setLogo(R.drawable.abs__ic_ab_back_holo_dark);

		// mContext must already be set, which onCreate does before calling this method.
		ImageView titleRightImageView = new ImageView(mContext);
		titleRightImageView.setImageResource(R.drawable.refresh);
		mAbTitleBar.addRightView(titleRightImageView);
	}

	// 密码输入框监听
	private void initPassWord() {

		mOldPasswordEdit.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The whole field is read rather than only the changed range, so pasted text is
				// checked in full.
				String editable = mOldPasswordEdit.getText().toString();
				int oldLen = editable.length();
				// If the text contains Chinese, its Chinese characters are removed and the rest,
				// spaces included, is kept.
				if ((oldLen > 0) && AbStrUtil.isContainChinese(editable)) {
					String str = QkyCommonUtils.removeChinese(editable);
					// setText fires this watcher again with the new text, and the watcher acts
					// again only if that text still holds Chinese.
					mOldPasswordEdit.setText(str);
					// 设置新的光标所在位置
					String newEditable = mOldPasswordEdit.getText().toString();
					// setText does not keep the old cursor position, so the cursor is moved to the
					// end of the cleaned text.
					mOldPasswordEdit.setSelection(newEditable.length());

					AbToastUtil.showToast(ResetPasswordActivity.this, R.string.password_cant_chinese);
				}
			}
		});

		mNewPasswordEdit.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String editable = mNewPasswordEdit.getText().toString();
				int oldLen = editable.length();
				// Same rule as the old-password field.
				if ((oldLen > 0) && AbStrUtil.isContainChinese(editable)) {
					String str = QkyCommonUtils.removeChinese(editable);
					mNewPasswordEdit.setText(str);
					// 设置新的光标所在位置
					String newEditable = mNewPasswordEdit.getText().toString();
					mNewPasswordEdit.setSelection(newEditable.length());

					AbToastUtil.showToast(ResetPasswordActivity.this, R.string.password_cant_chinese);
				}
			}
		});

		mComfirmPasswordEdit.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String editable = mComfirmPasswordEdit.getText().toString();
				int oldLen = editable.length();
				// Filtering the confirmation the same way means the later equals check compares
				// two strings that had the same removal applied.
				if ((oldLen > 0) && AbStrUtil.isContainChinese(editable)) {
					String str = QkyCommonUtils.removeChinese(editable);
					mComfirmPasswordEdit.setText(str);
					// 设置新的光标所在位置
					String newEditable = mComfirmPasswordEdit.getText().toString();
					mComfirmPasswordEdit.setSelection(newEditable.length());

					AbToastUtil.showToast(ResetPasswordActivity.this, R.string.password_cant_chinese);
				}
			}
		});
	}

	// 提交按钮
	@OnClick(value = { R.id.btn_submit })
	public void clickSubmitBtn(View v) {

		mNewPassword = mNewPasswordEdit.getText().toString();
		mComfirmPassword = mComfirmPasswordEdit.getText().toString();
		// The checks run in order and stop at the first failure. The first three send focus back
		// to the new-password field; the mismatch check does not.
		if (TextUtils.isEmpty(mNewPassword)) {
			AbToastUtil.showToast(mContext, R.string.password_nonull);
			mNewPasswordEdit.setFocusable(true);
			mNewPasswordEdit.requestFocus();
			return;
		}

		// 是否小于6位
		if (AbStrUtil.strLength(mNewPassword) < 6) {
			AbToastUtil.showToast(mContext, R.string.password_shouldbelarger);
			mNewPasswordEdit.setFocusable(true);
			mNewPasswordEdit.requestFocus();
			return;
		}
		// 是否大于30位
		if (AbStrUtil.strLength(mNewPassword) > 30) {
			AbToastUtil.showToast(mContext, R.string.password_shouldbesmaller);
			mNewPasswordEdit.setFocusable(true);
			mNewPasswordEdit.requestFocus();
			return;
		}
		// 判断新密码和重复密码是否一致
		if (!mNewPassword.equals(mComfirmPassword)) {
			AbToastUtil.showToast(mContext, R.string.password_conflict);
			return;
		}

		// mAccount comes from the starting Intent, and no old password is sent.
		mAbRequestParams.put("mobile", mAccount);
		mAbRequestParams.put("password", mNewPassword);
		// The listener finishes this activity when the server answers code "1". Otherwise the form
		// stays as typed so the user can try again.
		mQkyApplication.mQkyHttpConfig.qkyResetPassword(mAbRequestParams, new ChangePasswordListener(this, mContext));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置布局
		setAbContentView(R.layout.reset_password_activity);

		// 依赖注入
		ViewUtils.inject(this);

		// 隐藏原密码
		mOldPasswordLayout.setVisibility(View.GONE);

		mContext = this;
		Intent i = this.getIntent();
		if (i != null) {
			mAccount = i.getStringExtra("mobile");
		}

		// 标题栏
		initTitleBar();

		// 密码输入框监听
		initPassWord();

		// 清空密码输入框按钮监听
		QkyCommonUtils.setTextChangeLinster(mOldPasswordEdit, mOldPasswordClearImage);
		// Called for all three fields, including the hidden old-password field.
		QkyCommonUtils.setTextChangeLinster(mNewPasswordEdit, mNewPasswordClearImage);
		QkyCommonUtils.setTextChangeLinster(mComfirmPasswordEdit, mComfirmPasswordClearImage);
	}

}
