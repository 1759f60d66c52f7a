/*
 * Runs on the UI thread and turns countdown messages into text on the register screen's send-code
 * button. The message's what value selects the case: 100 starts a CountdownRunnable thread, a
 * positive count shows the seconds left, and zero or below restores the button so it can be
 * clicked.
 */
package com.talnevel.app;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {

    final CompanyRegisterActivity activity;

    CountdownHandler(CompanyRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // CountdownRunnable sends counts from 60 down to 0, so 100 never clashes with a count. For
        // example, 60 shows "(60) 秒", and the final 0 falls into the last branch.
        if (msg.what > 0 && msg.what != 100) {

            activity.sendCodeButton.setText("(" + msg.what + ") 秒");
        } else if (msg.what == 100) {

            new Thread(new CountdownRunnable(this)).start();
        } else {

            // Also reached by the -1 that SendPhoneCodeTask sends when the server rejects the
            // request.
            activity.sendCodeButton.setText("重新获取");
            activity.sendCodeButton.setClickable(true);
        }
    }
}
