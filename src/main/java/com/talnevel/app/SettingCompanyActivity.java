/*
 * Lets the user pick a company and enter an invite code, then sends both, with the stored
 * share_p_id, to CreateCompanyTask2. The company comes back from CompanyChooseActivity through
 * onActivityResult with request code 1, which fills companyId and companyName. The confirm click
 * starts the task only once companyId and the invite code are both non-empty. onCreate opens the
 * preference stores and binds the views that the click handlers use, and it publishes the activity
 * through the static instance field until onDestroy clears it.
 */
package com.talnevel.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.TagAliasCallback;
import com.talnevel.app.util.AppCommonUtils;

public class SettingCompanyActivity extends Activity implements
		View.OnClickListener {

	private ImageView backButton;
	private TextView confirmButton;
	private LinearLayout chooseCompanyLayout;
	private TextView companyNameText;
	private EditText inviteCodeInput;
	private LinearLayout callLayout;
	// SharePreference当前信息
	private SharedPreferences sharedPrefs;

	SharedPreferences.Editor userInfoEditor;
	private SharedPreferences userInfoPrefs;

	private String companyId;
	private String companyName;
	/**
	 * Set to this activity in onCreate and cleared in onDestroy, so other classes can reach
	 * the open screen.
	 */
	public static SettingCompanyActivity instance = null;

	/**
	 * Binds the views from activity_settingcompany and routes the back, confirm, choose-company
	 * and call clicks to onClick; the company name text and the invite code field get no listener.
	 */
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.company_back_button);
		backButton.setOnClickListener(this);
		confirmButton = (TextView) findViewById(R.id.confirm_button);
		confirmButton.setOnClickListener(this);
		chooseCompanyLayout = (LinearLayout) findViewById(R.id.choose_company_layout);
		chooseCompanyLayout.setOnClickListener(this);
		companyNameText = (TextView) findViewById(R.id.company_name_text);
		inviteCodeInput = (EditText) findViewById(R.id.invite_code_input);
		callLayout = (LinearLayout) findViewById(R.id.call_layout);
		callLayout.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		// Request code 1 is the one used to open CompanyChooseActivity; any other code, or a
		// result that is not RESULT_OK, leaves the current selection unchanged.
		switch (arg0) {
		case 1:
			if (arg1 == Activity.RESULT_OK) {
				companyId = arg2.getStringExtra("id");
				companyName = arg2.getStringExtra("name");
				companyNameText.setText(companyName);
			}
			break;

		default:
			break;
		}
		super.onActivityResult(arg0, arg1, arg2);
	}

	@Override
	public void onClick(View arg0) {
		Intent intent;
		switch (arg0.getId()) {
		case R.id.company_back_button:
			finish();
			break;
		case R.id.confirm_button:
			// The company is checked before the invite code, so when neither is set only the
			// company toast appears.
			if (companyId != null && !"".equals(companyId)) {
				if (inviteCodeInput.getText() != null
						&& !"".equals(inviteCodeInput.getText().toString())) {
					// An absent share_p_id is sent as the string "-1", because the int default is
					// joined to an empty string.
					new CreateCompanyTask2(this).execute(sharedPrefs.getInt(
							"share_p_id", -1)
							+ "", companyId, inviteCodeInput.getText()
							.toString());
				} else {
					Toast.makeText(this, "请输入邀请码", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this, "请输入公司名称", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.choose_company_layout:
			intent = new Intent(this,CompanyChooseActivity.class);
			startActivityForResult(intent,1);
			break;
		case R.id.call_layout:
			// ACTION_DIAL only opens the dialer with the number filled in, so the user still
			// places the call.
			intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
					+ "4000000000"));
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settingcompany);

		sharedPrefs = AppCommonUtils.getSharePrefrece(this);
		sharePrefEditor = sharedPrefs.edit();

		instance = this;

		userInfoPrefs = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		userInfoEditor = userInfoPrefs.edit();


		initViews();
	}

	@Override
	protected void onDestroy() {
		// Clears the static reference only if it still points at this activity, so a newer
		// instance created before this one is destroyed stays reachable.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	/**
	 * Built when the activity object is constructed, before onCreate runs, and given this
	 * activity.
	 */
	final TagAliasCallback tagAliasCallback = new PushAliasCallback3(
			SettingCompanyActivity.this);
	SharedPreferences.Editor sharePrefEditor;

}
