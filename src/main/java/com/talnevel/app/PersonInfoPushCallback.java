/*
 * Handles the push service's reply after alias and tags are reset from the personal info page. The
 * outcome is stored as "isSuccess" in the app preferences. On code 6002 the same alias and tags
 * are submitted once more.
 */
package com.talnevel.app;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.talnevel.app.util.PrefsHelper;

import java.util.Set;

/**
 * 个人信息上传后重设推送标签的结果: 成功记下, 超时(6002)重试
 */
class PersonInfoPushCallback implements TagAliasCallback {
	final PersonInfoActivity activity;
	/**
	 * The flag belongs to this instance, and the retry is registered with activity.jpushCallback.
	 * So the one-retry limit holds only when that field refers to this object.
	 */
	private boolean retried;

	PersonInfoPushCallback(PersonInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void gotResult(int code, String alias, Set<String> tags) {
		switch (code) {
		case 0:
			PrefsHelper.getAppPrefs(activity).edit().putBoolean("isSuccess", true).commit();
			break;
		case 6002:
			PrefsHelper.getAppPrefs(activity).edit().putBoolean("isSuccess", false).commit();
			if (!retried) {
				retried = true;
				// The alias and tags received in the reply are resubmitted unchanged.
				JPushInterface.setAliasAndTags(activity.getApplicationContext(), alias, tags,
						activity.jpushCallback);
			}
			break;
		default:
			break;
		}
	}
}
