/*
 * A login screen. It checks that the username and password are not blank after trimming, then
 * shows the progress dialog and starts LoginTask with the untrimmed texts. Register opens
 * CompanyRegisterActivity with request code 1, and this screen finishes itself when registration
 * returns RESULT_OK. Forgot-password opens FindPassActivity without waiting for a result. onCreate
 * opens three preference files ("userInfo", the one from AppCommonUtils, and "jindu") and keeps
 * package-visible editors for them.
 */
package com.talnevel.app;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talnevel.app.util.AppCommonUtils;
import com.talnevel.app.view.CustomProgressDialog;

public class CompanyLogin extends Activity implements
                                OnClickListener {

    private TextView registerText;
    private TextView findPassText;
    private Button loginButton;
    private EditText userEdit;
    EditText pwdEdit;

    /**
     * Built in onCreate with no custom message and shown only once both fields pass validation.
     */
    CustomProgressDialog progressDialog;
    private SharedPreferences userPrefs;
    SharedPreferences.Editor userEditor;
    private SharedPreferences sharePrefs;
    SharedPreferences.Editor shareEditor;
    private SharedPreferences progressPrefs;
    SharedPreferences.Editor progressEditor;

    private void initViews() {
        registerText = (TextView) findViewById(R.id.company_register);
        findPassText = (TextView) findViewById(R.id.company_find_pass);
        loginButton = (Button) findViewById(R.id.company_btn_login);
        /* 设置监听事件 */
        registerText.setOnClickListener(this);
        findPassText.setOnClickListener(this);
        loginButton.setOnClickListener(this);

        userEdit = (EditText) findViewById(R.id.company_user);
        pwdEdit = (EditText) findViewById(R.id.company_pwd);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.company_login);
        progressDialog = new CustomProgressDialog(this);
        sharePrefs = AppCommonUtils.getSharePrefrece(this);
        userPrefs = getSharedPreferences("userInfo", MODE_PRIVATE);
        userEditor = userPrefs.edit();
        shareEditor = sharePrefs.edit();
        // The preference file name is used exactly as written.
        this.progressPrefs = getSharedPreferences("jindu", MODE_PRIVATE);
        this.progressEditor = progressPrefs.edit();
        initViews();
    }

    /**
     * 极光推送回调接口
     */
    final cn.jpush.android.api.TagAliasCallback callback = new PushAliasCallback(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // The super call runs before the request code is handled.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            /* 注册成功返回后关闭页面 */
            case 1:
                if (resultCode == RESULT_OK) {
                    // Any result other than RESULT_OK, such as backing out of registration, leaves
                    // the login screen open.
                    finish();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            /* 注册按钮 */
            case R.id.company_register:
                Intent i = new Intent(CompanyLogin.this, CompanyRegisterActivity.class);
                startActivityForResult(i, 1);
                break;
            /* 如果点忘记密码 */
            case R.id.company_find_pass:
                // Opened with plain startActivity, so nothing it returns reaches onActivityResult.
                i = new Intent(CompanyLogin.this, FindPassActivity.class);
                startActivity(i);
                break;
            /* 点击登录按钮 */
            case R.id.company_btn_login:
                // getText is checked for null before toString; trimming means a username made only
                // of spaces is rejected.
                if (userEdit.getText() == null
                                || userEdit.getText().toString() == null
                                || userEdit.getText().toString().trim()
                                                .equals("")) {
                    Toast.makeText(this, "用户名不能为空", Toast.LENGTH_SHORT).show();
                } else if (pwdEdit.getText() == null
                                || pwdEdit.getText().toString() == null
                                || pwdEdit.getText().toString().trim()
                                                .equals("")) {
                    Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    progressDialog.show();
                    // The values are sent untrimmed; " bob " is passed with its spaces, even
                    // though validation trimmed it.
                    new LoginTask(CompanyLogin.this)
                                    .execute(userEdit
                                                    .getText()
                                                    .toString(), pwdEdit
                                                    .getText()
                                                    .toString());
                }
                break;
        }
    }
}
