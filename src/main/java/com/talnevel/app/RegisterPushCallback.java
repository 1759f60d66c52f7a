/*
 * Handles the push SDK's reply after registration sets the alias and tags, storing the outcome as
 * isSuccess in the activity's app preferences.
 */
package com.talnevel.app;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

/**
 * 注册后设置推送别名的回调
 */
class RegisterPushCallback implements TagAliasCallback {

	final RegisterActivity activity;
	private boolean retried;

	RegisterPushCallback(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void gotResult(int code, String alias, Set<String> tags) {
		switch (code) {
		case 0:
			activity.appEditor.putBoolean("isSuccess", true);
			activity.appEditor.commit();
			break;
		case 6002:
			// 超时，重新设置
			activity.appEditor.putBoolean("isSuccess", false);
			activity.appEditor.commit();
			// On code 6002 the retried flag allows this instance one re-send of the same alias and
			// tags; other codes store nothing.
			if (!retried) {
				retried = true;
				JPushInterface.setAliasAndTags(activity, alias, tags, activity.jpushCallback);
			}
			break;
		}
	}
}
