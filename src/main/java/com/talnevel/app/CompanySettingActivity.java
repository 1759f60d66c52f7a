/*
 * Company settings with two actions: changing the password and logging out. Logout clears the push
 * alias and tags and wipes both the shared preference file and userInfo. It then brings
 * FirstActivity forward and returns RESULT_OK to the caller. Both editors are created in onCreate
 * and reused on each click.
 */
package com.talnevel.app;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.jpush.android.api.JPushInterface;

import com.talnevel.app.util.PrefsHelper;

import java.util.LinkedHashSet;

public class CompanySettingActivity extends Activity implements OnClickListener {

	private ImageView backImage;
	private LinearLayout passwordLayout;
	private Button logoutButton;

	private SharedPreferences sharePrefs;
	private SharedPreferences userPrefs;

	private SharedPreferences.Editor sharePrefsEditor;
	private Editor userEditor;

	private void initViews() {
		backImage = (ImageView) findViewById(R.id.activity_company_setting_back_imageview_id);
		passwordLayout = (LinearLayout) findViewById(R.id.activity_company_setting_password_id);
		logoutButton = (Button) findViewById(R.id.activity_company_loginout_button_id);
		backImage.setOnClickListener(this);
		passwordLayout.setOnClickListener(this);
		logoutButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_company_setting_back_imageview_id:
			finish();
			break;
		case R.id.activity_company_setting_password_id:
			startActivity(new Intent(CompanySettingActivity.this,
					CompanyAlterPasswordActivity.class));
			break;
		case R.id.activity_company_loginout_button_id:// 退出登录
			// 退出极光推送
			JPushInterface.setAliasAndTags(this, "",
					new LinkedHashSet<String>());

			// commit writes synchronously, so the data is gone before FirstActivity next reads it.
			// There "logined" then reads as false, and the bottom button leads to CompanyLogin.
			sharePrefsEditor.clear().commit();
			userEditor.clear().commit();
			Intent in = new Intent(CompanySettingActivity.this,
					FirstActivity.class);
			// If a FirstActivity instance is already in the task, it is moved to the front instead
			// of a new one being created.
			in.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(in);
			// Tells a caller that started this screen for a result that the user logged out.
			setResult(RESULT_OK);
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_settting);
		sharePrefs = PrefsHelper.getPrefs(this);
		userPrefs = getSharedPreferences("userInfo", MODE_PRIVATE);
		userEditor = userPrefs.edit();
		sharePrefsEditor = sharePrefs.edit();
		initViews();
	}

}
