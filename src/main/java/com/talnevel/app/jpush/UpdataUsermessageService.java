/*
 * Service used only through startService: each start runs UserInfoFetchTask to refresh the cached
 * user profile. onCreate opens both preference files and their editors, which the task writes
 * through package-visible fields, so those fields are ready before onStart.
 */
package com.talnevel.app.jpush;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.talnevel.app.util.AppCommonUtils;

public class UpdataUsermessageService extends Service {
	private SharedPreferences sharedPrefs;
	SharedPreferences.Editor sharedPrefsEditor;
	private SharedPreferences userInfoPrefs;
	SharedPreferences.Editor userInfoEditor;

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null makes binding unsupported.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		sharedPrefs = AppCommonUtils.getSharePrefrece(this);
		sharedPrefsEditor = sharedPrefs.edit();
		userInfoPrefs = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		userInfoEditor = userInfoPrefs.edit();
	}

	@Deprecated
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		UserInfoFetchTask userInfoTask = new UserInfoFetchTask(this);
		// When no id is stored, the task is sent "-1".
		userInfoTask.execute(sharedPrefs.getInt("share_p_id", -1) + "");
	}
}
