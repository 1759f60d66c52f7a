// Stand-in for the JPush library: TagAliasCallback, told the result of JPushInterface.setAliasAndTags (code 0 is success), written for this project from its callers.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

	void gotResult(int code, String alias, Set<String> tags);
}
