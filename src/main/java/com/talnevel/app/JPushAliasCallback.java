/*
 * Records in shared preferences whether setting the push alias and tags succeeded. Code 0 stores
 * isSuccess true. Code 6002 stores false and repeats the same call once, guarded by retried. Other
 * codes change nothing.
 */
package com.talnevel.app;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

/**
 * 接口设置通知别名后返回
 * 
 */
class JPushAliasCallback implements TagAliasCallback {

	private final CompanyCreateActivity activity;
	/**
	 * Set before the single retry so that a later 6002 result does not trigger another call.
	 */
	private boolean retried;

	JPushAliasCallback(CompanyCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void gotResult(int code, String alias, Set<String> tags) {
		switch (code) {
		case 0:
			activity.shareEditor.putBoolean("isSuccess", true);
			activity.shareEditor.commit();
			break;
		case 6002:
			activity.shareEditor.putBoolean("isSuccess", false);
			activity.shareEditor.commit();
			if (!retried) {
				retried = true;
				JPushInterface.setAliasAndTags(activity, alias, tags,
						activity.callback);
			}
			break;
		}
	}
}
