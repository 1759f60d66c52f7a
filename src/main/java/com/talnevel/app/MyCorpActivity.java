/*
 * Shows the user's company details from the "userInfo" preferences: building name, short name and
 * number. Editing the short name or the number opens ChangeMySettingActivity with changetype 3 or
 * 4, under request code 2 or 3. When one returns RESULT_OK, only the matching field is re-read
 * from the preferences, so the editor must have written the new value before finishing. Exiting
 * the company runs JudgeBandStateTask with the stored corpId, and a RESULT_OK under request code 1
 * closes this screen.
 */
package com.talnevel.app;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MyCorpActivity extends Activity implements View.OnClickListener {
	private ImageView backButton;
	private LinearLayout exitCorpLayout;
	private LinearLayout shortNameLayout;
	private LinearLayout numberLayout;
	private LinearLayout buildLayout;
	
	private TextView buildNameView;
	private TextView corpShortNameView;
	private TextView corpNumberView;
	private TextView corpNameView;
	
	/**
	 * Same "userInfo" store the profile screen uses. The three fields are filled from it once at
	 * bind time and then only after an edit succeeds.
	 */
	private SharedPreferences userPrefs;
	
	private void bindViews(){
		backButton = (ImageView)findViewById(R.id.mycorp_back);
		backButton.setOnClickListener(this);
		
		exitCorpLayout = (LinearLayout)findViewById(R.id.mycorp_exit_corp);
		exitCorpLayout.setOnClickListener(this);
		
		buildNameView = (TextView)findViewById(R.id.mycorp_build_name);
		shortNameLayout = (LinearLayout)findViewById(R.id.change_corp_name_layout);
		shortNameLayout.setOnClickListener(this);
		corpShortNameView = (TextView)findViewById(R.id.mycorp_short_name);
		numberLayout = (LinearLayout)findViewById(R.id.mycorp_number_layout);
		numberLayout.setOnClickListener(this);
		corpNumberView = (TextView)findViewById(R.id.mycorp_number);
		buildLayout = (LinearLayout)findViewById(R.id.mycorp_build_name_layout);
		buildLayout.setOnClickListener(this);
		corpNameView = (TextView)findViewById(R.id.mycorp_name);
		
		// Missing keys show as empty text.
		buildNameView.setText(userPrefs.getString("buildName", ""));
		corpShortNameView.setText(userPrefs.getString("corpShortName", ""));
		corpNumberView.setText(userPrefs.getString("corpNumber",""));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycorp);
		
		userPrefs = getSharedPreferences("userInfo", Activity.MODE_PRIVATE);

		bindViews();
	}
	
	@Override
	protected void onActivityResult ( int requestCode, int resultCode, Intent data){
		// Request codes: 1 closes this screen, 2 refreshes the short name and 3 refreshes the
		// number. Any other result code leaves the screen as it is.
		switch(requestCode){
		case 1:
			if(resultCode == Activity.RESULT_OK)
				finish();
			break;
		case 2: //变更简称
			if(resultCode == Activity.RESULT_OK)
				corpShortNameView.setText(userPrefs.getString("corpShortName", ""));
			break;
		case 3: //变更编号
			if(resultCode == Activity.RESULT_OK)
				corpNumberView.setText(userPrefs.getString("corpNumber", ""));
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mycorp_back:
			finish();
			break;
		case R.id.mycorp_exit_corp:
			JudgeBandStateTask task = new JudgeBandStateTask(this);
			// Sends an empty string when no corpId has been stored.
			task.execute(userPrefs.getString("corpId",""));
			break;
		case R.id.mycorp_build_name_layout:
			break;
		case R.id.change_corp_name_layout://变更简称
			Intent intent = new Intent(this, ChangeMySettingActivity.class);
			intent.putExtra("changetype", 3);
			// Request code 2 makes onActivityResult refresh the short name when the edit returns
			// OK.
			this.startActivityForResult(intent, 2);
			break;
		case R.id.mycorp_number_layout: //变更编号
			intent = new Intent(this, ChangeMySettingActivity.class);
			intent.putExtra("changetype", 4);
			// Request code 3 makes onActivityResult refresh the company number.
			this.startActivityForResult(intent, 3);
			break;
		}

	}
}
