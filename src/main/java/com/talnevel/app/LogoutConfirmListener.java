/*
 * Logs the user out from MainActivity's confirm dialog. It clears the login flags and stored ids
 * in the shared preferences and wipes the user info preferences entirely. It then resets
 * MainActivity's header, menu and bottom bar views to their logged-out texts, icons and
 * visibility, and closes the dialog.
 */
package com.talnevel.app;

import android.content.DialogInterface;
import android.view.View;

/**
 * 确认退出登录: 清除登录状态和用户信息, 界面回到未登录的样子
 */
class LogoutConfirmListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	LogoutConfirmListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.sharePrefsEditor.putBoolean("logined", false);
		activity.sharePrefsEditor.remove("share_p_id");
		activity.sharePrefsEditor.remove("share_p_commendPhone");
		activity.sharePrefsEditor.putBoolean("isSuccess", false);
		// commit writes synchronously, so the stored state is cleared before the views change and
		// before anything reads share_p_id again.
		activity.sharePrefsEditor.commit();
		activity.userInfoEditor.clear();
		activity.userInfoEditor.commit();

		activity.logoutLayout.setVisibility(View.GONE);
		activity.loggedLayout.setVisibility(View.GONE);
		// Of the three account layouts, only loggingLayout stays visible.
		activity.loggingLayout.setVisibility(View.VISIBLE);
		activity.messageText.setVisibility(View.GONE);
		activity.completionText.setVisibility(View.GONE);
		activity.jifenText.setVisibility(View.GONE);
		activity.settingTopOneText.setText("我的关注");
		activity.settingTopTwoText.setText("选址记录");
		activity.settingTopGiftText.setText("企业服务");
		activity.settingTopOneIcon.setBackgroundResource(R.drawable.star);
		activity.settingTopTwoIcon.setBackgroundResource(R.drawable.floor_address);
		activity.settingTopGiftIcon.setBackgroundResource(R.drawable.main_company_icon);
		activity.settingTopThreeLayout.setVisibility(View.GONE);
		activity.settingTopFourLayout.setVisibility(View.GONE);
		activity.jifenDivider.setVisibility(View.GONE);
		activity.jifenHelpLayout.setVisibility(View.GONE);
		activity.jifenView.setVisibility(View.GONE);
		activity.bottomCenterIcon.setImageResource(R.drawable.change_address);
		activity.bottomCenterText.setText("选址");
		dialog.dismiss();
	}
}
