/*
 * Puts a code received through SmsCodeListener into FindPassActivity's code input field.
 */
package com.talnevel.app;

import com.talnevel.app.jpush.SmsCodeListener;

class ReceivedTextListener implements SmsCodeListener {
	ReceivedTextListener(FindPassActivity activity) {
		this.activity = activity;
	}

	final FindPassActivity activity;

	@Override
	public void onReceived(String verifyCode) {
		activity.codeInput.setText(verifyCode);
	}
}
