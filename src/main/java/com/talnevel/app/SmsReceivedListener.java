/*
 * Writes a code delivered through SmsCodeListener into the registration screen's code field,
 * replacing any text already there.
 */
package com.talnevel.app;

import com.talnevel.app.jpush.SmsCodeListener;

// 收到的短信验证码填入输入框
class SmsReceivedListener implements SmsCodeListener {

	final RegisterActivity activity;

	SmsReceivedListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceived(String code) {
		activity.codeEdit.setText(code);
	}
}
