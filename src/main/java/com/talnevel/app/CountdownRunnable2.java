/*
 * Counts down on a background thread, posting one message per second, from 60 down to 0, to the
 * activity's timerHandler.
 */
package com.talnevel.app;

import android.os.Message;

// 倒计时
class CountdownRunnable2 implements Runnable {

    private final CountdownHandler2 handler;

    CountdownRunnable2(CountdownHandler2 handler) {
		this.handler = handler;
	}

	@Override
    public void run() {
        for (int i = 60; i > -1; i--) {
            // Stops early once the activity clears codeRequested. In that case no 0 message is
            // sent, so the button is not reset here.
            if (handler.activity.codeRequested == false) {
                break;
            }
            // obtainMessage takes a message from the pool, and the handler runs it on its own
            // thread.
            Message timerMsg = handler.activity.timerHandler.obtainMessage();
            timerMsg.what = i;
            handler.activity.timerHandler.sendMessage(timerMsg);
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
