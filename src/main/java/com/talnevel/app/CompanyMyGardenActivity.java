/*
 * Shows the user's current garden, read from "buildName" in the userInfo preferences (empty if
 * unset). A button switches to CompanyChangeActivity. This screen finishes right after starting
 * it, so pressing back there skips this page.
 */
package com.talnevel.app;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

//我的园区
public class CompanyMyGardenActivity extends Activity implements
		OnClickListener {

	private ImageView backImage;
	private TextView gardenNameText;
	private Button changeButton;

	private SharedPreferences userPrefs;

	/**
	 * Reads userPrefs, so it must be called after onCreate assigns it, as onCreate does.
	 */
	private void initViews() {
		backImage = (ImageView) findViewById(R.id.activity_company_my_garden_back_imageview_id);
		gardenNameText = (TextView) findViewById(R.id.garden_name_id);
		changeButton = (Button)findViewById(R.id.activity_company_my_garden_button_id);
		
		gardenNameText.setText(userPrefs.getString("buildName", ""));
		backImage.setOnClickListener(this);
		changeButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_company_my_garden_back_imageview_id:
			finish();
			break;
		case R.id.activity_company_my_garden_button_id:
			CompanyMyGardenActivity.this.startActivity(new Intent(CompanyMyGardenActivity.this,
					CompanyChangeActivity.class));
			// Finishing here removes this screen from the back stack once the change screen is
			// open.
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_my_garden);
		userPrefs = getSharedPreferences("userInfo", MODE_PRIVATE);
		initViews();
	}

}
