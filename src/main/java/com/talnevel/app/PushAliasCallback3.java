/*
 * Handles the push service's reply to tag registration. Code 0 stores isSuccess as true. Code 6002
 * stores false and sends the same alias and tags again.
 */
package com.talnevel.app;

import java.util.Set;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

class PushAliasCallback3 implements TagAliasCallback {
	
	final SettingCompanyActivity activity;
	
	private static final int MAX_TIMEOUT_RETRIES = 3;
	/**
	 * Static, so one count is shared by all instances: three retries are made, and a fourth 6002
	 * resets it to zero without retrying.
	 */
	private static int timeoutRetries = 0;
	
	PushAliasCallback3(SettingCompanyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void gotResult(int errCode, String alias, Set<String> tags) {
		switch (errCode) {
		case 0://成功
			// Success clears the count, so later timeouts get a full set of retries again.
			timeoutRetries = 0;
			activity.sharePrefEditor.putBoolean("isSuccess", true);
			activity.sharePrefEditor.commit();
			break;
		case 6002:
			activity.sharePrefEditor.putBoolean("isSuccess", false);
			activity.sharePrefEditor.commit();
			if (timeoutRetries < MAX_TIMEOUT_RETRIES) {
				timeoutRetries++;
				JPushInterface.setAliasAndTags(activity, alias, tags, activity.tagAliasCallback);
			} else {
				timeoutRetries = 0;
			}
			break;
		default:
			break;
		}
	}

}
