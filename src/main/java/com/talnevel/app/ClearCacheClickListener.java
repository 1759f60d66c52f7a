/*
 * When clicked, clears the app's databases through DatabaseUtil and then shows a success toast.
 */
package com.talnevel.app;

import android.content.DialogInterface;
import android.widget.Toast;

import com.talnevel.app.util.DatabaseUtil;

class ClearCacheClickListener implements DialogInterface.OnClickListener {

	final MoreSettingActivity activity;

	ClearCacheClickListener(MoreSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		DatabaseUtil.cleanDatabases(this.activity);
		Toast.makeText(this.activity, "清除缓存成功", Toast.LENGTH_SHORT).show();
	}
}
