/*
 * Logs the action of every received broadcast and shows a short toast only when the action equals
 * the literal "permission check error" or "network error"; any other action is just logged.
 */
package com.talnevel.app.qky.app.frame.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;

public class BaiDuMapReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		AbLogUtil.d(context, "action--->" + action);
		if (action.equals("permission check error")) {
			AbToastUtil.showToast(context, "定位失败");
		} else if (action.equals("network error")) {
			AbToastUtil.showToast(context, "网络出错");
		}
	}
}
