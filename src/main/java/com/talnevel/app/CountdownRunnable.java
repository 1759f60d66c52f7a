/*
 * Background loop for the send-code countdown: once a second it posts the next value, from 60 down
 * to 0, to the activity's countdownHandler. It checks codeRequested before each tick and stops as
 * soon as the flag turns false.
 */
package com.talnevel.app;

import android.os.Message;

class CountdownRunnable implements Runnable {

    final CountdownHandler handler;

    CountdownRunnable(CountdownHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {

        // Sends 61 messages (60 through 0) with one-second sleeps between them. The last value, 0,
        // lets the handler re-enable the button.
        for (int i = 60; i > -1; i--) {

            // SendPhoneCodeTask clears this flag when the server rejects the request, which ends
            // the loop at the next tick.
            if (handler.activity.codeRequested == false) {
                return;
            }

            Message msg = handler.activity.countdownHandler.obtainMessage();
            msg.what = i;
            handler.activity.countdownHandler.sendMessage(msg);

            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }

}
