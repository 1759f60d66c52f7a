/*
 * Updates FindPassActivity's send-code button from messages whose what field holds the seconds
 * left.
 */
package com.talnevel.app;

import android.os.Handler;
import android.os.Message;

// 倒计时
class CountdownHandler2 extends Handler {
	final FindPassActivity activity;

	CountdownHandler2(FindPassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		super.handleMessage(msg);
		// 1 to 99 is shown as a countdown label.
		if (msg.what > 0 && msg.what != 100) {

			activity.sendCodeButton.setText("(" + msg.what + ") 秒");
		} else {
			// A value of 100 starts a new countdown thread; 0 or below re-enables the button.
			if (msg.what == 100) {
				new Thread(new CountdownRunnable2(this)).start();
			} else {
				activity.sendCodeButton.setText("重新获取");
				activity.sendCodeButton.setClickable(true);
			}
		}
	}
}
