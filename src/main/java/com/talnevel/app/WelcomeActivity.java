/*
 * Splash screen that decides where the app goes at launch. onCreate loads the preference stores,
 * records an invite code from a VIEW intent's code query parameter, and starts SplashDelayTask.
 * navigateNext routes to the first-start guide, company setup, a user info fetch, registration
 * with the invite code, or login. The activity also swallows the back key, reports page start and
 * end to the analytics agent, and builds the update dialog, whose buttons and dismissal are
 * handled by listener classes that receive this activity.
 */
package com.talnevel.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnevel.app.util.AppCommonUtils;
import com.umeng.analytics.MobclickAgent;

public class WelcomeActivity extends Activity {

	private SharedPreferences sharePrefs;
	private SharedPreferences userInfoPrefs;
	SharedPreferences.Editor userInfoEditor;
	private SharedPreferences firstStartPrefs;
	private String intentAction;
	private String inviteCode;
	private SharedPreferences.Editor firstStartEditor;
	Context context;
	/**
	 * showUpdateDialog picks its first title wording when this is 1 and the second for any other
	 * value, including the initial -1.
	 */
	int updateType = -1;
	boolean unused = false;
	String pendingUrl;

	protected void navigateNext() {
		// The flag defaults to true, so a fresh install sees the guide once; it is written after
		// startActivity, and this branch leaves the splash running.
		if (firstStartPrefs.getBoolean("FirstStart", true)) {
			Intent intent = new Intent(WelcomeActivity.this,
					FirstStartActivity.class);
			startActivity(intent);
			firstStartEditor.putBoolean("FirstStart", false);
			firstStartEditor.commit();
		} else if (sharePrefs.getBoolean(
				"logined", false)&&sharePrefs.getString("share_p_commendPhone", "1").equals("1")) {
			// corpId "0" leads to company setup; any other value, including empty, fetches user
			// info with the stored user id, sent as "-1" when missing.
			if ("0".equals(userInfoPrefs.getString("corpId", ""))) {
				Intent intent = new Intent(WelcomeActivity.this,
						SettingCompanyActivity.class);
				startActivity(intent);
				finish();
			}
			else
			    new FetchUserInfoTask(WelcomeActivity.this).execute(new String[]{sharePrefs.getInt(
					"share_p_id", -1)+""});
		} else {
			// An invite code from the launch link opens registration with it as the "code" extra;
			// without one the login screen opens.
			if(inviteCode!=null) {
				Intent intent = new Intent(WelcomeActivity.this,CompanyRegisterActivity.class);
				intent.putExtra("code", inviteCode);
				startActivity(intent);
				finish();
				}
			else {
				Intent intent = new Intent(WelcomeActivity.this,CompanyLogin.class);
				startActivity(intent);
				finish();
			}
		}
				
	}

	/**
	 * Returns the versionCode from the package manager, or 0 if the app's own package cannot be
	 * found.
	 */
	public int getApplicationVersion() {
		int ver = 0;
		PackageManager pm = this.getApplicationContext().getPackageManager();
		PackageInfo pi;
		try {
			pi = pm.getPackageInfo(this.getPackageName(), 0);
			ver = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return ver;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_splash);

		sharePrefs = AppCommonUtils.getSharePrefrece(WelcomeActivity.this);
		userInfoPrefs = getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		userInfoEditor = userInfoPrefs.edit();
		firstStartPrefs = getSharedPreferences("FirstStart",
				Context.MODE_PRIVATE);
		firstStartEditor = firstStartPrefs.edit();
		context = WelcomeActivity.this;
		intentAction = getIntent().getAction();
		// Only a VIEW intent is checked for an invite link; any other launch leaves inviteCode
		// null.
		if (Intent.ACTION_VIEW.equals(intentAction)) {
			Uri uri = getIntent().getData();
			if (uri != null) {
				inviteCode = uri.getQueryParameter("code");
			}
		}
		// Started after every preference field and inviteCode have been filled in.
		new SplashDelayTask(this).execute(new String[0]);
		
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Releasing back is consumed and ignored, so the splash cannot be left that way; other
		// keys get the default handling.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			break;
		default:
			return super.onKeyUp(keyCode, event);
		}
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		// Push and analytics agents are told about the resume, paired with the analytics pause
		// calls in onPause.
		cn.jpush.android.api.JPushInterface.onResume(this);
		super.onResume();
		MobclickAgent.onPageStart("SplashScreen");
		MobclickAgent.onResume(this);
	}

	@SuppressLint("InflateParams")
	public void showUpdateDialog(final String updateMsg) {
		// The dialog uses a custom layout inside a plain Dialog rather than an AlertDialog.
		LayoutInflater inflater = LayoutInflater.from(context);
		LinearLayout dialog = (LinearLayout) inflater.inflate(
				R.layout.dialog_confirm, null);
		TextView content = (TextView) dialog.findViewById(R.id.msgText);
		TextView title = (TextView) dialog.findViewById(R.id.dialog_title);
		TextView confirm = (TextView) dialog.findViewById(R.id.confirmText);
		TextView cancel = (TextView) dialog.findViewById(R.id.cancelText);
		if(updateType==1)
			title.setText("发现新版本  请更新版本后使用");
		else title.setText("发现新版本，是否进行更新下载？");
		content.setText(updateMsg);

		Dialog mDialog = new Dialog(context, R.style.FullHeightDialog);
		mDialog.show();
		// The content view is set on the dialog's window after show, replacing whatever the dialog
		// would have shown.
		mDialog.getWindow().setContentView(dialog);

		// Dismiss, confirm and cancel handling sits in separate listener classes that get this
		// activity, and for the buttons also the dialog.
		mDialog.setOnDismissListener(new WelcomeDismissListener(this));

		confirm.setOnClickListener(new UpdateConfirmClickListener(this,mDialog));

		cancel.setOnClickListener(new UpdateCancelClickListener(this,mDialog));
	}
	
}
