/*
 * Handles the GARDEN_REMOVE broadcast. It marks the activity as having no bound park, writes
 * buildId "0" and a placeholder name to the user preferences, and resets which panels are visible.
 * On tab 4 only the comment content layout stays visible. On other tabs all content layouts are
 * hidden and one of the two action layouts is shown, chosen by isShowOpe.
 */
package com.talnevel.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class GardenRemoveReceiver extends BroadcastReceiver {
	final CompanyMainActivity activity;
	GardenRemoveReceiver(CompanyMainActivity a){
		activity=a;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		// Only this action is handled; any other action leaves state unchanged.
		if (intent.getAction().equals("GARDEN_REMOVE"))
		{
            activity.hasBuild = false;
            // 将默认园区设置为空
            activity.userPrefsEditor.putString("buildId", "0");
            activity.userPrefsEditor.putString("buildName", "重新绑定园区");
            // commit persists both string edits together and returns after they are written.
            activity.userPrefsEditor.commit();

            // 解绑园区
            if (activity.currentTab == 4) {
                activity.ownerActionsLayout.setVisibility(View.GONE);
                activity.memberActionsLayout.setVisibility(View.GONE);
                activity.messageContentLayout.setVisibility(View.GONE);
                activity.commentContentLayout.setVisibility(View.VISIBLE);
                activity.dynamicContentLayout.setVisibility(View.GONE);
                activity.circleJoinPrompt.setVisibility(View.GONE);
                activity.circleContentLayout.setVisibility(View.GONE);
            } else {
                // isShowOpe "0" selects the owner action layout. Any other value, including a
                // missing one read as "", selects the member layout.
                if ("0".equals(activity.userPrefs.getString("isShowOpe", ""))) {
                    activity.ownerActionsLayout.setVisibility(View.VISIBLE);
                    activity.memberActionsLayout.setVisibility(View.GONE);
                } else {
                    activity.ownerActionsLayout.setVisibility(View.GONE);
                    activity.memberActionsLayout.setVisibility(View.VISIBLE);
                }
                activity.messageContentLayout.setVisibility(View.GONE);
                activity.commentContentLayout.setVisibility(View.GONE);
                activity.dynamicContentLayout.setVisibility(View.GONE);
                activity.circleJoinPrompt.setVisibility(View.GONE);
                activity.circleContentLayout.setVisibility(View.GONE);
            }
		}
	}
}
