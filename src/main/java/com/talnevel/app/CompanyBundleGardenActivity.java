/*
 * Lets a logged-in staff user bind their account to a garden. The screen shows the phone number
 * passed in by the caller. Tapping the garden row opens CompanyGardenChoose for a result under
 * request code 1, and the returned name and id are stored. On confirm, BindGardenTask runs with
 * the stored user id and the chosen garden id, but only if a garden name is shown.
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
import android.widget.TextView;
import android.widget.Toast;

import com.talnevel.app.util.PrefsHelper;

//职员绑定园区页面
public class CompanyBundleGardenActivity extends Activity implements
		OnClickListener {

	private ImageView backImage;

	private String userPhone;

	private TextView phoneText;
	private LinearLayout gardenLayout;
	private TextView gardenText;
	private Button okButton;

	/**
	 * Stays 0 until a choice comes back. It becomes -1 if the returned result has no "id" extra.
	 */
	int gardenId;

	private SharedPreferences sharePrefs;
	private SharedPreferences userPrefs;
	Editor userEditor;

	private void initViews() {
		backImage = (ImageView) findViewById(R.id.activity_company_bundle_back_imageview_id);
		phoneText = (TextView) findViewById(R.id.activity_company_login_phone_id);
		gardenLayout = (LinearLayout) findViewById(R.id.activity_company_garden_ll_id);
		gardenText = (TextView) findViewById(R.id.activity_company_garden_id);
		okButton = (Button) findViewById(R.id.activity_company_garden_ok_id);
		backImage.setOnClickListener(this);
		gardenLayout.setOnClickListener(this);
		okButton.setOnClickListener(this);

		phoneText.setText(userPhone);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Request code 1 is the garden chooser started from the garden row.
		case 1:
			if (resultCode == RESULT_OK) {
				// On RESULT_OK the returned Intent is read without a null check, so the chooser
				// must send data with this result.
				gardenText.setText(data.getStringExtra("name"));
				gardenId = data.getIntExtra("id", -1);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_company_bundle_back_imageview_id:
			finish();
			break;
		case R.id.activity_company_garden_ll_id:
			startActivityForResult(new Intent(CompanyBundleGardenActivity.this,
					CompanyGardenChoose.class), 1);
			break;
		case R.id.activity_company_garden_ok_id:
			// The check reads the displayed garden name, not gardenId. An empty name shows a toast
			// and starts no task.
			if (gardenText.getText() != null&& gardenText.getText().toString() != null&&!gardenText.getText().toString().equals("")) {
				// Both arguments are strings. The user id is "-1" when no "share_p_id" is stored,
				// so an unset user with no chosen id sends ("-1", "0").
				new BindGardenTask(CompanyBundleGardenActivity.this)
						.execute(String.valueOf(sharePrefs.getInt(
								"share_p_id", -1)), String
								.valueOf(gardenId));
			}else {
				Toast.makeText(CompanyBundleGardenActivity.this, "请选择园区后再进行绑定", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bundle_garden);
		// sharePrefs supplies share_p_id for the bind request.
		sharePrefs = PrefsHelper.getPrefs(this);
		userPrefs = getSharedPreferences("userInfo", MODE_PRIVATE);
		userEditor = userPrefs.edit();

		// This extra is null if the caller sent none. FirstActivity passes the stored
		// "user_phone".
		userPhone = getIntent().getStringExtra("user_phone");
		initViews();
	}

}
