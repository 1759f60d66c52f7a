/*
 * Sends the register handler one message per second, with what counting from 60 down to 0, 61 in
 * all, and stops early once the activity's codeRequested flag is false.
 */
package com.talnevel.app;

import android.os.Message;

// 倒计时
class CountdownRunnable3 implements Runnable {

	final RegisterHandler handler;

	CountdownRunnable3(RegisterHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		for (int i = 60; i > -1; i--) {
			if (!handler.activity.codeRequested) {
				return;
			}
			Message msg = handler.obtainMessage();
			msg.what = i;
			handler.sendMessage(msg);
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
