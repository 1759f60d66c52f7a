/*
 * Changes the logged-in user's password. The save button checks the three fields in order:
 * current, new and confirmation must each be non-empty, and new must equal confirmation. The first
 * failing check shows a toast and stops. When all checks pass, ChangePasswordTask receives the
 * user id from the shared preferences together with the old and new passwords.
 */
package com.talnevel.app;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.talnevel.app.util.AppCommonUtils;

/**
 * 修改密码
 *
 */
public class CompanyAlterPasswordActivity extends Activity implements OnClickListener{
	//返回
	private ImageView backButton;
	
	//当前密码
	private EditText oldPasswordEdit;
	
	private EditText newPasswordEdit;
	private EditText confirmPasswordEdit;
	private Button submitButton;
	
	private SharedPreferences sharePrefs;
	
	private void initViews(){
		backButton=(ImageView) findViewById(R.id.back);
		oldPasswordEdit=(EditText) findViewById(R.id.edit_old_pwd);
		newPasswordEdit=(EditText) findViewById(R.id.edit_new_pwd);
		confirmPasswordEdit=(EditText) findViewById(R.id.edit_new_pwd_again);
		submitButton=(Button) findViewById(R.id.btn_save);
		
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back:
			this.finish();
			break;
		case R.id.btn_save:
			// Each field is rejected if its text is null or empty. The text is not trimmed, so a
			// password made only of spaces is accepted.
			if (oldPasswordEdit.getText()==null||oldPasswordEdit.getText().toString()==null||oldPasswordEdit.getText().toString().equals("")) {
				Toast.makeText(this, "请输入当前密码", Toast.LENGTH_SHORT).show();
				return;
			}
			if (newPasswordEdit.getText()==null||newPasswordEdit.getText().toString()==null||newPasswordEdit.getText().toString().equals("")) {
				Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
				return;
			}
			if (confirmPasswordEdit.getText()==null||confirmPasswordEdit.getText().toString()==null||confirmPasswordEdit.getText().toString().equals("")) {
				Toast.makeText(this, "请输入确认密码", Toast.LENGTH_SHORT).show();
				return;
			}
			// This is an exact, case-sensitive comparison: "abc" and "abc " count as different and
			// stop the save.
			if (!newPasswordEdit.getText().toString().equals(confirmPasswordEdit.getText().toString())) {
				Toast.makeText(this, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
				return;
			}
			// Parameters are share_p_id (-1 if missing), the current password and the new
			// password; the confirmation is not sent.
			new ChangePasswordTask(this).execute(sharePrefs.getInt("share_p_id", -1)+"",oldPasswordEdit.getText().toString(),newPasswordEdit.getText().toString());
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_password_alter);
		sharePrefs= AppCommonUtils.getSharePrefrece(CompanyAlterPasswordActivity.this);
		initViews();
	}
}
