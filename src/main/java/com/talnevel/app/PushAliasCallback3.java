package com.talnevel.app;

import java.util.Set;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

class PushAliasCallback3 implements TagAliasCallback {
	
	final SettingCompanyActivity activity;
	
	PushAliasCallback3(SettingCompanyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void gotResult(int errCode, String alias, Set<String> tags) {
		switch (errCode) {
		case 0://成功
			activity.sharePrefEditor.putBoolean("isSuccess", true);
			activity.sharePrefEditor.commit();
			break;
		case 6002:
			activity.sharePrefEditor.putBoolean("isSuccess", false);
			activity.sharePrefEditor.commit();
			JPushInterface.setAliasAndTags(activity, alias, tags, activity.tagAliasCallback);
			break;
		default:
			break;
		}
	}

}
