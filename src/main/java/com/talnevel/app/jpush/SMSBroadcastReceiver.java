/*
 * Pulls a verification code from incoming SMS messages and passes it to a listener held in a
 * static field. For each PDU, the first standalone run of 4 to 6 digits becomes the code. Only
 * senders starting with "106" whose body contains the bracketed platform tag reach the listener,
 * and those broadcasts are then aborted. A listener must be registered before a matching message
 * arrives.
 */
package com.talnevel.app.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SMSBroadcastReceiver extends BroadcastReceiver {
	private static SmsCodeListener listener;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
			// 如果是收短信
			Bundle bundle = intent.getExtras();
			// Each "pdus" entry is one raw PDU byte array, and each one is checked on its own.
			Object[] pdus = (Object[]) bundle.get("pdus");
			for (Object p : pdus) {
				SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) p);
				String number = smsMessage.getDisplayOriginatingAddress();// 手机号
				String message = smsMessage.getDisplayMessageBody();
				// 正则表达式
				Pattern p1 = Pattern.compile("(?<![0-9])([0-9]{4,6})(?![0-9])");
				// The lookarounds reject runs that touch other digits: in "code 482913 valid" the
				// match is 482913, while "1234567" matches nothing and leaves code empty.
				Matcher m = p1.matcher(message);
				String code = "";
				if (m.find()) {
					code = m.group();
				}
				long time = smsMessage.getTimestampMillis();
				Date date = new Date(time);
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String smsTime = df.format(date);
				if (number.startsWith("106")) {
					if (message.contains("【示例平台】")) {
						listener.onReceived(code);
						// Aborting affects only ordered broadcasts and keeps lower-priority
						// receivers from seeing this SMS.
						abortBroadcast();
					}
				}
			}
		}
	}

	public void setOnReceivedMessageListener(SmsCodeListener listener) {
		SMSBroadcastReceiver.listener = listener;
	}


}
