package com.talnevel.app.jpush;

/**
 * Callback for the code SMSBroadcastReceiver extracts; the code may be empty.
 */
public interface SmsCodeListener {
	void onReceived(String code); // 短信返回

}
