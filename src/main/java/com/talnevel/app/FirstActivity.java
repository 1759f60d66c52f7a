/*
 * The first screen, where the user picks an entry. The top button opens MainActivity. The bottom
 * button depends on login state. With no login it opens CompanyLogin. With a login and buildId "0"
 * it opens garden binding and passes the stored phone number. Otherwise it opens
 * CompanyMainActivity.
 */
package com.talnevel.app;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.talnevel.app.util.PrefsHelper;

//首页选择入口页面
public class FirstActivity extends Activity implements OnClickListener {

	private Button topButton;
	private Button bottomButton;

	private SharedPreferences sharePrefs;
	private SharedPreferences userPrefs;

	private void initViews() {
		topButton = (Button) findViewById(R.id.first_top);
		bottomButton = (Button) findViewById(R.id.first_bottom);
		topButton.setOnClickListener(this);
		bottomButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.first_top:
			startActivity(new Intent(FirstActivity.this, MainActivity.class));
			break;
		case R.id.first_bottom:
			// "logined" is false when it was never written or after CompanySettingActivity clears
			// the file on logout.
			if (sharePrefs.getBoolean("logined", false)){
				// Only the literal "0" means no garden is bound. A missing buildId reads as "",
				// which is not "0", so it goes to CompanyMainActivity.
				if ("0".equals(userPrefs.getString("buildId", ""))) {
					Intent in = new Intent(FirstActivity.this,
							CompanyBundleGardenActivity.class);
					in.putExtra("user_phone", userPrefs.getString("user_phone", ""));
					startActivity(in);
				}else {
					startActivity(new Intent(FirstActivity.this, CompanyMainActivity.class));
				}	
			}else {
				startActivity(new Intent(FirstActivity.this, CompanyLogin.class));
			}			
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_first);
		sharePrefs = PrefsHelper.getPrefs(this);
		userPrefs = getSharedPreferences("userInfo", MODE_PRIVATE);
		initViews();
	}

}
