/*
 * Collects nickname, phone, verification code, password and an optional invite code, checks them
 * locally and hands them to RegisterTask. Opening the screen starts FetchShowCodeTask. The
 * send-code button checks the phone number, posts a countdown message to countdownHandler, starts
 * SendPhoneCodeTask and disables itself. An SMS broadcast receiver is registered in onStart and
 * unregistered in onDestroy, with SmsCodeReceiver as its listener. Editors for three preference
 * stores are created once in onCreate and kept in fields.
 */
package com.talnevel.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.talnevel.app.jpush.SMSBroadcastReceiver;
import com.talnevel.app.util.AppCommonUtils;
import com.talnevel.app.view.CustomProgressDialog;
import com.umeng.analytics.MobclickAgent;

public class CompanyRegisterActivity extends Activity implements
		View.OnClickListener {

	private ImageView closeButton;
	private ImageView inviteHelpButton;

	EditText nicknameEdit;
	EditText phoneEdit;
	EditText codeEdit;
	private EditText passwordEdit;
	private EditText inviteCodeEdit;
	private Button registerButton;
	Button sendCodeButton;

	/**
	 * Starts true and is set to true again on every send-code click, before sendVerifyCode runs.
	 */
	boolean codeRequested = true;

	private SharedPreferences sharedPrefs;
	private SharedPreferences userPrefs;
	private SharedPreferences progressPrefs;
	SharedPreferences.Editor shareEditor;
	SharedPreferences.Editor userEditor;
	SharedPreferences.Editor progressEditor;

	CustomProgressDialog progressDialog;

	private String inviteCode;

	/**
	 * sendVerifyCode sends it a message with what=100 each time a code is requested;
	 * CountdownHandler is constructed with this activity.
	 */
	Handler countdownHandler = new CountdownHandler(this);

	private SMSBroadcastReceiver smsReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_register);
		progressDialog = new CustomProgressDialog(this);
		sharedPrefs = AppCommonUtils.getSharePrefrece(this);
		userPrefs = this.getSharedPreferences(
				"userInfo", Context.MODE_PRIVATE);

		userEditor = userPrefs.edit();
		shareEditor = sharedPrefs.edit();

		progressPrefs = this.getSharedPreferences("jindu",
				Context.MODE_PRIVATE);
		progressEditor = progressPrefs.edit();
		// Optional invite code passed by the caller under "code"; when it is present, initViews
		// pre-fills the invitation field with it.
		inviteCode = this.getIntent().getStringExtra("code");
		initViews();
		fetchInitialData();
	}

	private void fetchInitialData() {

		FetchShowCodeTask fetchShowCodeTask = new FetchShowCodeTask(this);
		fetchShowCodeTask.execute();
	}

	private void initViews() {
		closeButton = (ImageView) this.findViewById(R.id.close);
		closeButton.setOnClickListener(CompanyRegisterActivity.this);

		inviteHelpButton = (ImageView) this.findViewById(R.id.invite_help);
		inviteHelpButton.setOnClickListener(CompanyRegisterActivity.this);

		nicknameEdit = (EditText) this.findViewById(R.id.nickname);
		phoneEdit = (EditText) this.findViewById(R.id.phone);
		codeEdit = (EditText) this.findViewById(R.id.code);
		passwordEdit = (EditText) this.findViewById(R.id.password);
		sendCodeButton = (Button) this.findViewById(R.id.send_code);
		registerButton = (Button) this.findViewById(R.id.register);

		sendCodeButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		inviteCodeEdit = (EditText) this.findViewById(R.id.invitation_code);
		if (inviteCode != null) {
			inviteCodeEdit.setText(inviteCode);
		}
		nicknameEdit.addTextChangedListener(new EmojiFilterWatcher(
				CompanyRegisterActivity.this));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close:
			finish();
			break;
		case R.id.send_code:
			codeRequested = true;
			sendVerifyCode();
			break;
		case R.id.register:
			// submitRegistration only starts RegisterTask and returns, so the button becomes
			// clickable again straight away, before the task completes. It is disabled only while
			// the synchronous validation runs.
			registerButton.setClickable(false);
			submitRegistration();
			registerButton.setClickable(true);
			break;
		case R.id.invite_help:
			// 显示邀请码帮助
			Intent intent = new Intent(this, InvitationHelpActivity.class);
			this.startActivity(intent);
			break;
		}
	}

	/**
	 * Checks run in this order: phone present, phone format, code present, password present and at
	 * least 6 characters after trimming, nickname present. The first failure shows a toast and
	 * stops. For example, "  abc12 " trims to 5 characters and is refused.
	 */
	private void submitRegistration() {
		if (phoneEdit.getText() == null
				|| phoneEdit.getText().toString().trim().equals("")
				|| phoneEdit.getText().toString() == null) {
			Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
			return;
		} else if (!AppCommonUtils.isMobileNO(phoneEdit.getText().toString()
				.trim())) {
			Toast.makeText(this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
			return;
		}

		if (codeEdit.getText() == null
				|| codeEdit.getText().toString().trim().equals("")
				|| codeEdit.getText().toString() == null) {
			Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
			return;
		}

		if (passwordEdit.getText() == null
				|| passwordEdit.getText().toString().trim().equals("")
				|| passwordEdit.getText().toString() == null) {
			Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
			return;
		} else if (passwordEdit.getText().toString().trim().length() < 6) {
			Toast.makeText(this, "请输入6位以上的密码", Toast.LENGTH_SHORT).show();
			return;
		}

		if (nicknameEdit.getText() == null
				|| nicknameEdit.getText().toString().trim().equals("")
				|| nicknameEdit.getText().toString() == null) {
			Toast.makeText(this, "用户昵称不能为空", Toast.LENGTH_SHORT).show();
			return;
		}

		// 提交注册参数
		progressDialog.show();

		RegisterTask registerTask = new RegisterTask(this);
		// Arguments go in a fixed order: nickname, phone, code, password, invite code, all
		// trimmed. An empty invite field is sent as "".
		registerTask.execute(nicknameEdit.getText().toString().trim(),
				phoneEdit.getText().toString().trim(), codeEdit.getText()
						.toString().trim(), passwordEdit.getText().toString()
						.trim(), inviteCodeEdit.getText().toString().trim());

	}

	/**
	 * 发送验证码给用户
	 * */
	private void sendVerifyCode() {
		// Uses the same two phone checks as submitRegistration, but without return statements,
		// because the three branches are exclusive.
		if (phoneEdit.getText() == null
				|| phoneEdit.getText().toString().trim().equals("")
				|| phoneEdit.getText().toString() == null) {
			Toast.makeText(this, "电话号码不能为空", Toast.LENGTH_SHORT).show();
		} else if (!AppCommonUtils.isMobileNO(phoneEdit.getText().toString()
				.trim())) {
			Toast.makeText(this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
		} else {
			// The countdown message is sent before the request task starts, and the button is
			// disabled after both; nothing in this method makes it clickable again.
			Message message = countdownHandler.obtainMessage();
			message.what = 100;
			countdownHandler.sendMessage(message);

			SendPhoneCodeTask sendPhoneCodeTask = new SendPhoneCodeTask(this);
			sendPhoneCodeTask.execute();

			sendCodeButton.setClickable(false);

		}
	}

	final cn.jpush.android.api.TagAliasCallback smsCallback = new TagAliasCallback(this);

	@Override
	protected void onStart() {
		super.onStart();

		// The null check stops a later onStart, for example after coming back from
		// InvitationHelpActivity, from registering the receiver a second time.
		if (smsReceiver == null) {
			smsReceiver = new SMSBroadcastReceiver();
			IntentFilter intentFilter = new IntentFilter(
					"android.provider.Telephony.SMS_RECEIVED");
			// Maximum priority places this receiver as early as possible in the ordered
			// SMS_RECEIVED broadcast.
			intentFilter.setPriority(Integer.MAX_VALUE);
			registerReceiver(smsReceiver, intentFilter);
			smsReceiver.setOnReceivedMessageListener(new SmsCodeReceiver(this));
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the single registration in onStart, so the receiver stays registered for the
		// activity's whole life.
		unregisterReceiver(smsReceiver);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("CompanyRegisterActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("CompanyRegisterActivity");
		MobclickAgent.onResume(this);
	}

}
