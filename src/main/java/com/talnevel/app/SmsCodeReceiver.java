/*
 * Puts an incoming verification message into the register screen's code field exactly as received.
 */
package com.talnevel.app;

import com.talnevel.app.jpush.SmsCodeListener;

class SmsCodeReceiver implements SmsCodeListener {

    final CompanyRegisterActivity activity;

    SmsCodeReceiver(CompanyRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceived(String message) {
        activity.codeEdit.setText(message);
    }
}
