/*
 * Records whether setting the push alias and tags succeeded by writing isSuccess through the login
 * screen's shared preferences editor. Code 0 stores true. Code 6002, a timeout, stores false and
 * has this instance re-issue the same request once, registering login.callback. Other codes are
 * ignored.
 */
package com.talnevel.app;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.umeng.socialize.utils.Log;

import java.util.Set;

/**
 * 推送别名回调
 */
class PushAliasCallback implements TagAliasCallback {
	final CompanyLogin login;
	private boolean retried;

	PushAliasCallback(CompanyLogin companyLogin) {
		this.login = companyLogin;
	}

	@Override
	public void gotResult(int code, String alias, Set<String> tags) {
		switch (code) {
		case 0:
			login.shareEditor.putBoolean("isSuccess", true);
			login.shareEditor.commit();
			Log.e(">>>>>>>>>>>>>>>>>>>>>>>>", "Set tag and alias success");
			break;

		case 6002:
			login.shareEditor.putBoolean("isSuccess", false);
			login.shareEditor.commit();
			Log.e(">>>>>>>>>>>>>>>>>>>",
					"Failed to set alias and tags due to timeout. Try again after 60s.");
			// Retries once with the same alias, tags and callback.
			if (!retried) {
				retried = true;
				JPushInterface.setAliasAndTags(login, alias, tags, login.callback);
			}
			break;
		}
	}

}
