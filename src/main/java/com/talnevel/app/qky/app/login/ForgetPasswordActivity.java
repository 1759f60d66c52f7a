/*
 * Runs the two-step forgotten-password flow. The get-code button sends the entered mobile number
 * to request a code. The submit button sends that same number with the typed code so it can be
 * checked. Both requests reuse the inherited mAbRequestParams and are answered by the one listener
 * class, whose check flag picks the success action. mMobile is the state shared between the steps,
 * so a code must be requested before submit can pass its check; a verified code opens
 * ResetPasswordActivity with the number and closes this screen.
 */
package com.talnevel.app.qky.app.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * CLASS: ForgetPasswordActivity 找回密码：验证手机号后进入重设新密码
 **/
public class ForgetPasswordActivity extends BaseActivity {

	@ViewInject(R.id.editTxt_register_number)
	EditText editTxt_register_number;
	@ViewInject(R.id.editTxt_verification_code)
	EditText editTxt_verification_code;
	@ViewInject(R.id.btn_get_verification_code)
	Button btn_get_verification_code;

	// 发送验证码的手机号
	String mMobile = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the registration layout, so the injected view ids and btn_submit must exist in
		// it; ViewUtils.inject below needs this content view set first.
		setAbContentView(R.layout.register_activity);
		ViewUtils.inject(this);
		getTitleBar().setTitleText(R.string.forget_password);
		getTitleBar().setLogo(R.drawable.abs__ic_ab_back_holo_dark);
	}

	/**
	 * 获取验证码
	 */
	@OnClick(R.id.btn_get_verification_code)
	public void onGetVerificationCode(View view) {
		// The number is stored when the code is requested; onSubmit sends this stored value, so
		// later edits to the field are ignored.
		mMobile = editTxt_register_number.getText().toString();
		if (TextUtils.isEmpty(mMobile)) {
			AbToastUtil.showToast(this, "请填写手机号");
			return;
		}
		mAbRequestParams.put("mobile", mMobile);
		mQkyApplication.mQkyHttpConfig.qkyGetForgetPassCode(mAbRequestParams, new ForgetPasswordListener(false));
	}

	/**
	 * 验证验证码，正确后进入重设新密码
	 */
	@OnClick(R.id.btn_submit)
	public void onSubmit(View view) {
		String code = editTxt_verification_code.getText().toString();
		// An empty mMobile means no code has been requested yet, and that case shows the same
		// prompt as a missing code.
		if (TextUtils.isEmpty(mMobile) || TextUtils.isEmpty(code)) {
			AbToastUtil.showToast(this, "请输入验证码");
			return;
		}
		mAbRequestParams.put("mobile", mMobile);
		mAbRequestParams.put("code", code);
		mQkyApplication.mQkyHttpConfig.qkyCheckForgetPassCode(mAbRequestParams, new ForgetPasswordListener(true));
	}

	class ForgetPasswordListener extends AbStringHttpResponseListener {

		// true为验证验证码，false为发送验证码
		final boolean check;

		ForgetPasswordListener(boolean check) {
			this.check = check;
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			JSONObject jsonData = JSON.parseObject(content);
			// Only a code field equal to the string "1" counts as success; any other value, or no
			// code at all, shows the server's msg instead.
			if (!"1".equals(jsonData.getString("code"))) {
				AbToastUtil.showToast(ForgetPasswordActivity.this, jsonData.getString("msg"));
			} else if (check) {
				Intent intent = new Intent(ForgetPasswordActivity.this, ResetPasswordActivity.class);
				intent.putExtra("mobile", mMobile);
				startActivity(intent);
				// Finishing here means pressing back on the reset screen does not return to this
				// form.
				finish();
			} else {
				AbToastUtil.showToast(ForgetPasswordActivity.this, "验证码已发送");
			}
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			AbToastUtil.showToast(ForgetPasswordActivity.this, R.string.net_faile);
		}

		@Override
		public void onStart() {
		}

		@Override
		public void onFinish() {
		}
	}
}
