/*
 * Receives MainActivity's alias and tag results from the push service and stores the outcome as
 * "isSuccess". On 6002 it resubmits the alias and tags once.
 */
package com.talnevel.app;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

/**
 * 首页推送别名和标签设置结果: 成功后不再重复设置, 超时(6002)则重试
 */
class PushCallback implements TagAliasCallback {
	final MainActivity activity;
	/**
	 * This flag limits retries for this instance, while the retry itself is registered with
	 * activity.pushCallback.
	 */
	private boolean retried;

	PushCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void gotResult(int code, String alias, Set<String> tags) {
		switch (code) {
		case 0:
			activity.sharePrefsEditor.putBoolean("isSuccess", true);
			activity.sharePrefsEditor.commit();
			break;
		case 6002:
			activity.sharePrefsEditor.putBoolean("isSuccess", false);
			activity.sharePrefsEditor.commit();
			if (!retried) {
				retried = true;
				// The alias and tags received in the reply are resubmitted as they are.
				JPushInterface.setAliasAndTags(activity, alias, tags, activity.pushCallback);
			}
			break;
		default:
			break;
		}
	}
}
