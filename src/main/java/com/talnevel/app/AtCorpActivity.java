/*
 * Shows the user's building name, company short name and company number, read once from the
 * "userInfo" preferences when the screen is created. It also offers a back button and a settings
 * entry. The settings entry opens SettingCompanyActivity with request code 1. When that screen
 * returns RESULT_OK, this one finishes too, so the user lands on the screen below it.
 */
package com.talnevel.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class AtCorpActivity extends Activity implements View.OnClickListener {
	private SharedPreferences userPrefs;

	private ImageView backButton;
	private TextView settingButton;
	private TextView buildNameView, corpShortNameView, corpNumberView;

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.module_back);
		backButton.setOnClickListener(this);

		settingButton = (TextView) findViewById(R.id.atcorp_setting);
		settingButton.setOnClickListener(this);

		buildNameView = (TextView) findViewById(R.id.atcorp_build_name);
		corpShortNameView = (TextView) findViewById(R.id.atcorp_build_shortname);
		corpNumberView = (TextView) findViewById(R.id.atcorp_number);

		// Missing keys show as empty text. The values are not read again, so edits made elsewhere
		// appear only after the screen is recreated.
		buildNameView.setText(userPrefs.getString("buildName", ""));
		corpShortNameView.setText(userPrefs.getString("corpShortName", ""));
		corpNumberView.setText(userPrefs.getString("corpNumber", ""));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1 (the settings screen) is handled; a cancelled result keeps this
		// screen open.
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK) {
				finish();
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.module_back:
			finish();
			break;
		case R.id.atcorp_setting:
			Intent intent = new Intent(AtCorpActivity.this, SettingCompanyActivity.class);
			this.startActivityForResult(intent, 1);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_at_corp);
		userPrefs = this.getSharedPreferences("userInfo", Context.MODE_PRIVATE);

		initViews();
	}
}
