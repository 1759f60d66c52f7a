/*
 * Settings screen offering cache clearing and a version check. Clearing goes through a
 * confirmation dialog whose buttons are handled by ClearCacheClickListener and
 * CancelClickListener3. The check starts CheckVersionTask. getApplicationVersion and
 * showUpdateDialog are public so code outside the activity can compare versions and offer the
 * download.
 */
package com.talnevel.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

/**
 * 更多设置: 清除缓存, 检查更新
 */
public class MoreSettingActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_setting);
		((ImageView) findViewById(R.id.activity_back_imageview_id)).setOnClickListener(this);
		findViewById(R.id.more_clear_cache_id).setOnClickListener(this);
		findViewById(R.id.more_check_version_id).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_back_imageview_id:
			finish();
			break;
		case R.id.more_clear_cache_id:
			// Nothing is cleared until the positive button's listener runs, and the negative
			// button only cancels.
			new AlertDialog.Builder(this).setTitle("清除缓存").setMessage("确定清除缓存？")
					.setPositiveButton("确定", new ClearCacheClickListener(this))
					.setNegativeButton("取消", new CancelClickListener3(this)).create().show();
			break;
		case R.id.more_check_version_id:
			// A new task is created on every tap because an AsyncTask can execute only once.
			new CheckVersionTask(this).execute();
			break;
		default:
			break;
		}
	}

	/**
	 * 当前安装的版本号
	 */
	public int getApplicationVersion() {
		// Stays 0 if the package lookup throws, so callers see version 0 instead of an exception.
		int ver = 0;
		try {
			PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
			ver = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return ver;
	}

	/**
	 * 有新版本时提示下载
	 */
	public void showUpdateDialog(String updateMsg) {
		LinearLayout dialogView = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.dialog_confirm, null);
		((TextView) dialogView.findViewById(R.id.dialog_title)).setText("发现新版本，是否进行更新下载？");
		((TextView) dialogView.findViewById(R.id.msgText)).setText(updateMsg);
		Dialog dialog = new Dialog(this, R.style.FullHeightDialog);
		// The dialog is shown first and its window content is replaced afterwards. The
		// FullHeightDialog style from the constructor still applies to the window.
		dialog.show();
		dialog.getWindow().setContentView(dialogView);
		// Both button listeners receive the dialog along with the activity.
		dialogView.findViewById(R.id.confirmText).setOnClickListener(
				new DownloadClickListener(this, dialog));
		dialogView.findViewById(R.id.cancelText).setOnClickListener(
				new DismissClickListener3(this, dialog));
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MoreSettingActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MoreSettingActivity");
		MobclickAgent.onResume(this);
	}
}
