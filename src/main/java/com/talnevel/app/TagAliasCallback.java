/*
 * Handles the push service's reply to setting the alias and tags after registration, and records
 * success or failure under isSuccess in the share preferences. Code 0 marks success. Timeout code
 * 6002 marks failure and resends the same alias and tags once. Any other code changes nothing.
 */
package com.talnevel.app;

import cn.jpush.android.api.JPushInterface;

import com.umeng.socialize.utils.Log;

import java.util.Set;

class TagAliasCallback implements cn.jpush.android.api.TagAliasCallback {

    final CompanyRegisterActivity activity;
    /**
     * Belongs to this instance only and is never reset, so this callback retries at most once.
     */
    private boolean retried;

    TagAliasCallback(CompanyRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void gotResult(int code, String alias, Set<String> tags) {
        switch (code) {
            case 0:
                activity.shareEditor.putBoolean("isSuccess", true);
                activity.shareEditor.commit();
                Log.i(">>>>>>>>>>>>>>>>>>>>>>>>", "Set tag and alias success");
                break;
            case 6002:
                activity.shareEditor.putBoolean("isSuccess", false);
                activity.shareEditor.commit();
                Log.i(">>>>>>>>>>>>>>>>>>>", "Failed to set alias and tags due to timeout. Try again after 60s.");
                if (!retried) {
                    retried = true;
                    // The retry happens right away, not after a delay, and it reports to
                    // activity.smsCallback.
                    JPushInterface.setAliasAndTags(activity, alias, tags, activity.smsCallback);
                }
                break;
            default:
                break;
        }
    }
}
