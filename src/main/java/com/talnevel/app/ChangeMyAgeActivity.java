/*
 * Edits the user's age, stored as a string under user_age in "userInfo", and finishes only after a
 * valid value is saved. Both the save icon and the back key call saveAge, so leaving by back also
 * requires a valid entry. Umeng page tracking starts in onResume and ends in onPause.
 */
package com.talnevel.app;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

public class ChangeMyAgeActivity extends Activity implements View.OnClickListener {

	private EditText ageInput;

	private SharedPreferences userPrefs;
	private SharedPreferences progressPrefs;
	private SharedPreferences.Editor progressEditor, userEditor;
	private ImageView saveButton;

	private void initViews() {
		ageInput = (EditText) findViewById(R.id.changemyage_age_input);
		// Shows "0" when no age has been stored yet.
		ageInput.setText(userPrefs.getString("user_age", "0"));
		ageInput.setSelection(ageInput.getText().toString().length());
	}

	private void saveAge() {
		// Empty or blank input is rejected first; the value is trimmed before it is parsed and
		// stored.
		if (ageInput.getText() != null && !ageInput.getText().toString().trim().equals("") && ageInput.getText().toString() != null) {
			Log.e("mNickNameEditText", ageInput.getText().toString());
			try {
				// Integer.valueOf throws NumberFormatException for non-digits or values beyond
				// int, such as "abc" or "99999999999", and the catch below handles it. "-5" and
				// "1000" parse but fail the 0-999 range.
				if (Integer.valueOf(ageInput.getText().toString().trim()) >= 0 && Integer.valueOf(ageInput.getText().toString().trim()) <= 999) {

					// The "jindu" preferences receive the int 20 under user_age, not the entered
					// age. Both editors are committed before the screen finishes.
					progressEditor.putInt("user_age", 20);
					userEditor.putString("user_age", ageInput.getText().toString().trim());
					userEditor.commit();
					progressEditor.commit();
					finish();
				} else {
					Toast.makeText(ChangeMyAgeActivity.this, "年龄需要在0-999之间", Toast.LENGTH_SHORT).show();
				}

			} catch (NumberFormatException e) {
				Toast.makeText(ChangeMyAgeActivity.this, "输入数字过长，请输入0-999之间的数字", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(ChangeMyAgeActivity.this, "年龄不能为空", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.base_info_save:
			saveAge();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_my_age);
		userPrefs = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		progressPrefs = getSharedPreferences("jindu", Context.MODE_PRIVATE);
		progressEditor = progressPrefs.edit();
		userEditor = userPrefs.edit();
		saveButton = (ImageView) findViewById(R.id.base_info_save);
		saveButton.setOnClickListener(this);
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// super is not called for back, so the screen closes only through finish() in saveAge;
		// other keys keep the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			saveAge();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ChangeMyAgeActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ChangeMyAgeActivity");
		MobclickAgent.onResume(this);
	}

}
