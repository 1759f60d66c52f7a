/*
 * Receives JPush alias and tag results. Code 0 stores isSuccess true. Code 6002 stores false and
 * retries the same alias and tags once per instance. Other codes change nothing.
 */
package com.talnevel.app;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

/**
 * @Description:   CompanyMainActivity的内部类
 */
class PushAliasCallback2 implements TagAliasCallback {
	final CompanyMainActivity activity;
	/**
	 * Set on the first 6002, so a later 6002 on this instance does not retry again.
	 */
	private boolean retried;
	PushAliasCallback2(CompanyMainActivity a){
		activity=a;
	}
	@Override
	public void gotResult(int code, String alias, Set<String> tags) {
		switch(code) {
		case 0:
			activity.sharePrefsEditor.putBoolean("isSuccess", true);
			activity.sharePrefsEditor.commit();
			break;
		case 6002:
			activity.sharePrefsEditor.putBoolean("isSuccess", false);
			activity.sharePrefsEditor.commit();
			if (!retried) {
				retried = true;
				JPushInterface.setAliasAndTags(activity, alias, tags, this);
			}
		}
	}
}
