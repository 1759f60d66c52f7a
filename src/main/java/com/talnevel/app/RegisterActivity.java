/*
 * Registers an account from a phone number, an SMS code, a password and, for account type 1, an
 * invite code. onCreate loads a graphic captcha through CaptchaTask, which the change button
 * reloads. The SMS code button checks the phone, posts message 100 to RegisterHandler and starts
 * SmsCodeTask. Submit checks the fields in order and starts RegisterTask2 behind a progress
 * dialog. An SMS receiver registered in onStart hands incoming messages to SmsReceivedListener and
 * is unregistered in onDestroy. The two type rows set accountType and show or hide the invite
 * field.
 */
package com.talnevel.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnevel.app.jpush.SMSBroadcastReceiver;
import com.talnevel.app.util.AppCommonUtils;
import com.talnevel.app.util.PrefsHelper;
import com.umeng.analytics.MobclickAgent;

/**
 * 注册页面
 * 
 * */
public class RegisterActivity extends Activity implements View.OnClickListener {

	private ImageView backImage;
	private Button submitButton;
	ProgressDialog progressDialog;
	EditText phoneEdit;
	EditText codeEdit;
	EditText passwordEdit;
	EditText nameEdit;
	EditText companyEdit;
	EditText inviteCodeEdit;
	Button getCodeButton;
	SharedPreferences.Editor progressEditor;
	Thread thread;
	/**
	 * 图形验证码
	 * */
	private EditText captchaEdit;
	private Button changeCaptchaButton;
	private LinearLayout extraLayout;
	private LinearLayout secondLayout;
	private View dividerView;
	private View inviteView;
	/**
	 * 注册方式、邀请码
	 * */
	private LinearLayout zhikeLayout;
	private LinearLayout qudaoLayout;
	private TextView zhikeText;
	private TextView qudaoText;
	private SharedPreferences progressPrefs;
	private SharedPreferences userPrefs;
	SharedPreferences.Editor userEditor;
	private SharedPreferences appPrefs;
	SharedPreferences.Editor appEditor;

	/**
	 * 销毁短信验证
	 * */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check in onStart registers the receiver at most once per instance, so this
		// single unregister matches it.
		unregisterReceiver(smsReceiver);
	}
	/**
	 * 短信验证码接收
	 * */
	private SMSBroadcastReceiver smsReceiver;
	@Override
	protected void onStart() {
		super.onStart();
		// onStart runs each time the screen becomes visible. Returning early keeps a second
		// receiver from being registered.
		if (smsReceiver != null) {
			return;
		}
		smsReceiver = new SMSBroadcastReceiver();
		IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
		// Uses the highest priority value, so among ordered receivers of the SMS broadcast this
		// one is placed ahead of lower priorities.
		filter.setPriority(Integer.MAX_VALUE);
		registerReceiver(smsReceiver,filter);
		// Received messages reach SmsReceivedListener, which is built around this activity.
		smsReceiver.setOnReceivedMessageListener(new SmsReceivedListener(this));
	}

	private void requestCaptcha() {
		new CaptchaTask(RegisterActivity.this).execute();
	}

	private final void bindViews() {
		zhikeLayout = (LinearLayout) findViewById(R.id.activity_zhike_id);
		qudaoLayout = (LinearLayout) findViewById(R.id.activity_qudao_id);
		zhikeText = (TextView) findViewById(R.id.activity_zhike_textview_id);
		qudaoText = (TextView) findViewById(R.id.activity_qudao_textview_id);
		zhikeLayout.setOnClickListener(this);
		qudaoLayout.setOnClickListener(this);

		extraLayout = (LinearLayout) findViewById(R.id.ll_id);
		secondLayout = (LinearLayout) findViewById(R.id.ll_two_id);
		dividerView = findViewById(R.id.view_line_id);
		inviteView = findViewById(R.id.activity_invitecode_id);
		// The extra layout and its divider start hidden.
		dividerView.setVisibility(View.GONE);
		extraLayout.setVisibility(View.GONE);

		submitButton = (Button) findViewById(R.id.activity_register_button_submit_id);
		submitButton.setOnClickListener(this);
		getCodeButton = (Button) findViewById(R.id.button_code_get_register_id);
		getCodeButton.setOnClickListener(this);
		phoneEdit = (EditText) findViewById(R.id.activity_register_edittext_userphone_id);
		passwordEdit = (EditText) findViewById(R.id.activity_register_edittext_password_id);
		nameEdit = (EditText) findViewById(R.id.activity_register_edittext_username_id);
		companyEdit = (EditText) findViewById(R.id.activity_register_edittext_companyname_id);
		inviteCodeEdit = (EditText) findViewById(R.id.activity_register_edittext_invitecode_id);
		codeEdit = (EditText) findViewById(R.id.activity_register_edittext_code_id);
		captchaEdit = (EditText) findViewById(R.id.activity_register_edit_code_id);
		changeCaptchaButton = (Button) findViewById(R.id.button_code_change_register_id);
		changeCaptchaButton.setOnClickListener(this);
	}

	/**
	 * Starts true and is set true again on every SMS code button press.
	 */
	boolean codeRequested = true;

	@SuppressLint("DefaultLocale")
	private void requestSmsCode() {
		// The phone is checked in order: empty after trimming, then format through
		// AppCommonUtils.isMobileNO. Each failure shows a toast and sends nothing.
		if (phoneEdit.getText() == null || phoneEdit.getText().toString().trim().equals("")
				|| phoneEdit.getText().toString() == null) {
			Toast
					.makeText(RegisterActivity.this, "电话号码不能为空", Toast.LENGTH_SHORT)
					.show();
		} else {
			if(!AppCommonUtils.isMobileNO(phoneEdit.getText().toString().trim())) {
				Toast.makeText(RegisterActivity.this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
			}else {
				// Message what 100 tells RegisterHandler that an SMS code request has begun. The
				// code button is then made unclickable so a second tap cannot start another
				// request.
				Message msg = handler.obtainMessage();
				msg.what = 100;
				handler.sendMessage(msg);
				new SmsCodeTask(RegisterActivity.this).execute();
				getCodeButton.setClickable(false);
			}
		}
		
	}

	private void submitRegister() {
		// Checks stop at the first failure with a toast: empty phone, bad phone format, empty SMS
		// code, empty password, then empty invite code only when accountType is 1. Example: type 1
		// with phone, code and password filled but the invite code blank shows the call-for-code
		// toast and starts nothing.
		if (phoneEdit.getText() == null || phoneEdit.getText().toString().trim().equals("")
				|| phoneEdit.getText().toString() == null) {
			Toast
					.makeText(RegisterActivity.this, "手机号不能为空", Toast.LENGTH_SHORT)
					.show();
		} else {
			if(!AppCommonUtils.isMobileNO(phoneEdit.getText().toString().trim())) {
				Toast.makeText(RegisterActivity.this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
			}else if (codeEdit.getText() == null || codeEdit.getText().toString().trim().equals("")
					|| codeEdit.getText().toString() == null) {
				Toast
						.makeText(RegisterActivity.this, "验证码不能为空", Toast.LENGTH_SHORT)
						.show();
			} else if (passwordEdit.getText() == null || passwordEdit.getText().toString().trim().equals("")
					|| passwordEdit.getText().toString() == null) {
				Toast
						.makeText(RegisterActivity.this, "密码不能为空", Toast.LENGTH_SHORT)
						.show();
			} else if (accountType == 1 && (inviteCodeEdit.getText() == null ||
				inviteCodeEdit.getText().toString().trim().equals("")	|| inviteCodeEdit.getText().toString() == null)) {
				Toast
						.makeText(RegisterActivity.this, "请拨打"+"400"+"或"+"13000000000"+"索要验证码", Toast.LENGTH_SHORT)
						.show();
			} else {
				// The dialog is shown before RegisterTask2 starts.
				progressDialog.show();
				new RegisterTask2(RegisterActivity.this).execute();
			}
		}
	}
	@SuppressLint("HandlerLeak")
	Handler handler = new RegisterHandler(this);

	/**
	 *注册方式 1、职客专用注册 2、渠道用户注册
	 * */
	private int accountType = 0;//0、职客 用户1、渠道用户
	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.activity_findpass_back_imageview_id:
			finish();
			break;
		case R.id.activity_register_button_submit_id:
			// submitRegister returns once it has started the task, so the button is clickable
			// again before registration finishes.
			submitButton.setClickable(false);
			submitRegister();
			submitButton.setClickable(true);
			break;
		case R.id.button_code_get_register_id:
			codeRequested = true;
			requestSmsCode();
			break;
		case R.id.button_code_change_register_id:
			new CaptchaTask(RegisterActivity.this).execute();
			break;
			
			
			/**
			 * 注册、邀请码点击事件
			 * */
			
		case R.id.activity_zhike_id:
			// Type 0 highlights its own row, restores the other row's look and hides the invite
			// field, so submit does not require it.
			accountType = 0;
			zhikeLayout.setBackgroundResource(R.drawable.zhike_press);
			qudaoLayout.setBackgroundResource(R.drawable.qudao);
			qudaoText.setTextColor(getResources().getColor(R.color.main_title_color));
			zhikeText.setTextColor(Color.WHITE);
			inviteView.setVisibility(View.GONE);
			inviteCodeEdit.setVisibility(View.GONE);
			break;
			
		case R.id.activity_qudao_id:
			// Type 1 shows the invite field, and submitRegister then requires it to be filled.
			accountType = 1;
			zhikeLayout.setBackgroundResource(R.drawable.zhike);
			qudaoLayout.setBackgroundResource(R.drawable.qudao_press);
			zhikeText.setTextColor(getResources().getColor(R.color.main_title_color));
			qudaoText.setTextColor(Color.WHITE);
			inviteView.setVisibility(View.VISIBLE);
			inviteCodeEdit.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * Callback for JPush tag and alias calls, built around this activity.
	 */
	final cn.jpush.android.api.TagAliasCallback jpushCallback = new RegisterPushCallback(RegisterActivity.this);

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created before the layout and shown only on a valid submit.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("注册中...");
		setContentView(R.layout.activity_register_floor);
		appPrefs = PrefsHelper.getAppPrefs(
				RegisterActivity.this);
		progressPrefs = getSharedPreferences("jindu",Context.MODE_PRIVATE);
		userPrefs = getSharedPreferences("userInfo",Context.MODE_PRIVATE);
		appEditor = appPrefs.edit();
		userEditor = userPrefs.edit();
		progressEditor = progressPrefs.edit();
		backImage = (ImageView) findViewById(R.id.activity_findpass_back_imageview_id);
		backImage.setOnClickListener(this);
		// Loads the first captcha as soon as the screen is created, the same way the change button
		// does.
		requestCaptcha();
		bindViews();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// This page name must match the one in onResume so the analytics start and end pair up.
		MobclickAgent.onPageEnd("RegisterActivity"); 
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("RegisterActivity"); 
		MobclickAgent.onResume(this);
	}
	
}
