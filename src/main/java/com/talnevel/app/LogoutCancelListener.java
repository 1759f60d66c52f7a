/*
 * Closes the logout confirmation dialog without changing the login state or MainActivity.
 */
package com.talnevel.app;

import android.content.DialogInterface;

/**
 * 取消退出登录
 */
class LogoutCancelListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	LogoutCancelListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
