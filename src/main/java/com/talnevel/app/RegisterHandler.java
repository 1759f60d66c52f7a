/*
 * Updates the register screen's code button from the countdown messages. 100 starts a new
 * CountdownRunnable3 thread, other positive values are shown as seconds left, and zero or below
 * re-enables the button.
 */
package com.talnevel.app;

import android.os.Handler;
import android.os.Message;

// 获取验证码倒计时
class RegisterHandler extends Handler {

	final RegisterActivity activity;

	RegisterHandler(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// 100 is excluded because it is the start signal. For example, 59 shows "(59) 秒" and 0
		// shows "重新获取".
		if (msg.what > 0 && msg.what != 100) {
			activity.getCodeButton.setText("(" + msg.what + ") 秒");
		} else if (msg.what == 100) {
			activity.thread = new Thread(new CountdownRunnable3(this));
			activity.thread.start();
		} else {
			activity.getCodeButton.setText("重新获取");
			activity.getCodeButton.setClickable(true);
		}
	}
}
