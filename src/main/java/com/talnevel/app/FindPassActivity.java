/*
 * Resets a password by phone. Tapping send-code starts a countdown through CountdownHandler2 and
 * runs SendSmsCodeTask. Tapping reset checks phone, code and new password in turn before
 * ResetPasswordTask runs behind a progress dialog. An SMS receiver registered in onStart hands
 * incoming texts to ReceivedTextListener, and onCreate also starts FetchShowCodeTask2. The input
 * fields and sendCodeButton are package-private, so the tasks, handler and listener that receive
 * this activity can reach them.
 */
package com.talnevel.app;

import android.app.Activity;
import android.content.IntentFilter;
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

public class FindPassActivity extends Activity implements View.OnClickListener{
	private ImageView backButton;
	private Button resetButton;
	EditText phoneInput;
	EditText codeInput;
	EditText newPasswordInput;
	Button sendCodeButton;
	CustomProgressDialog progressDialog;
	/**
	 * Set to true on each send-code tap, before sendVerifyCode runs; this class never reads it.
	 */
	boolean codeRequested = true;
	/**
	 * Handler for the send-code countdown; sendVerifyCode sends it a message with what set to 100.
	 */
	Handler timerHandler = new CountdownHandler2(this);
	
	private SMSBroadcastReceiver smsReceiver;
	
	private void initData(){
		new FetchShowCodeTask2(this).execute();
	}
	
	private void initViews(){
		phoneInput = (EditText)findViewById(R.id.phone_input);
		codeInput = (EditText)findViewById(R.id.validate_code_input);
		newPasswordInput = (EditText)findViewById(R.id.new_password_input);
		resetButton = (Button)findViewById(R.id.reset_button);
		resetButton.setOnClickListener(this);
		sendCodeButton = (Button)findViewById(R.id.send_code_button);
		sendCodeButton.setOnClickListener(this);
	}
	
	private void resetPassword(){
		// Checks run in this order: phone not blank, phone passes isMobileNO, code not blank, new
		// password not blank. The first failure shows its toast and stops. The dialog is shown and
		// the task started only when all four pass.
		if(phoneInput.getText() == null || phoneInput.getText().toString().trim().equals("") || phoneInput.getText().toString() == null){
			Toast.makeText(this, "电话号码不能为空", Toast.LENGTH_SHORT).show();
		}else{
			if (!AppCommonUtils.isMobileNO(phoneInput.getText().toString().trim())) {
				Toast.makeText(this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
			}else{
				if(codeInput.getText() == null || codeInput.getText().toString().trim().equals("") || codeInput.getText().toString() == null){
					Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
				}else{
					if(newPasswordInput.getText() == null || newPasswordInput.getText().toString().trim().equals("") || newPasswordInput.getText().toString() == null){
						Toast.makeText(this, "新密码不能为空", Toast.LENGTH_SHORT).show();
					}else{
						progressDialog.show();
						new ResetPasswordTask(this).execute();
					}
				}
			}
		}
	}
	
	private void sendVerifyCode(){
		// Only checks that the phone is non-blank; unlike resetPassword, it does not check the
		// number's format.
		if(phoneInput.getText() == null || phoneInput.getText().toString().trim().equals("") || phoneInput.getText().toString() == null){
			Toast.makeText(this, "电话号码不能为空", Toast.LENGTH_SHORT).show();
		}else{
			// The countdown message is sent before the SMS task starts. The button is then made
			// unclickable, so further taps are not delivered.
			Message timerMsg = timerHandler.obtainMessage();
			timerMsg.what = 100;
			timerHandler.sendMessage(timerMsg);
			new SendSmsCodeTask(this).execute();
			sendCodeButton.setClickable(false);
		}
	}

	@Override
	public void onClick(View arg0) {
		switch(arg0.getId()){
		case R.id.reset_button:
			resetPassword();
			break;
		case R.id.send_code_button:
			codeRequested = true;
			sendVerifyCode();
			break;
		case R.id.back_button:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_pass);
		progressDialog = new CustomProgressDialog(this);
		backButton =  (ImageView)findViewById(R.id.back_button);
		backButton.setOnClickListener(this);
		initData();
		initViews();
	}
	 
	
	@Override
	protected void onDestroy() {
		// 解绑
		super.onDestroy();
		// Unregisters the receiver created in the most recent onStart.
		unregisterReceiver(smsReceiver);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("FindPassActivity");
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() { 
		super.onResume();
		MobclickAgent.onPageStart("FindPassActivity");
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// 在Activity的OnStart中绑定监听者,实例化
		if (smsReceiver != null) {
			unregisterReceiver(smsReceiver);
		}
		smsReceiver = new SMSBroadcastReceiver();  
        IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");  
        // Integer.MAX_VALUE asks the system to deliver SMS_RECEIVED to this receiver before
        // lower-priority receivers.
        filter.setPriority(Integer.MAX_VALUE);  
        registerReceiver(smsReceiver, filter); 
        smsReceiver.setOnReceivedMessageListener(new ReceivedTextListener(this));
	}
}
