/*
 * Collects the fields needed to create a company: a name, a short name and a door-plate number
 * typed by the user, plus a park and a company type picked on two child screens. The pickers
 * report back through onActivityResult under request codes 1 and 2 and fill gardenId and typeId,
 * which stay null until a choice arrives. Submit checks the fields in a fixed order and shows a
 * toast for the first missing one. Once every field passes, it shows the progress dialog and
 * starts CreateCompanyTask with six string arguments, the last being the stored share_p_id. A
 * hotline row opens the phone dialer.
 */
package com.talnevel.app;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnevel.app.util.AppCommonUtils;
import com.talnevel.app.view.CustomProgressDialog;

public class CompanyCreateActivity extends Activity implements
                                OnClickListener {

    private ImageView backButton;
    private TextView submitButton;
    private LinearLayout gardenLayout;
    private TextView gardenText;
    /**
     * Id of the chosen park; stays null until the park picker returns RESULT_OK under request code
     * 1, and submit refuses to proceed while it is null.
     */
    private String gardenId;
    private LinearLayout typeLayout;
    private TextView typeText;
    /**
     * Id of the chosen company type; filled only by a RESULT_OK return under request code 2 and
     * checked for null before submitting.
     */
    private String typeId;
    private LinearLayout callLayout;
    private EditText nameEdit;
    private EditText shortNameEdit;
    private EditText plateEdit;

    private SharedPreferences userPrefs;
    SharedPreferences.Editor userEditor;
    private SharedPreferences sharePrefs;
    SharedPreferences.Editor shareEditor;

    /**
     * Built in onCreate with a fixed message and text colour, and shown just before
     * CreateCompanyTask starts.
     */
    CustomProgressDialog progressDialog;

    /**
     * Must run after setContentView, because findViewById searches the inflated layout; called
     * earlier, the lookups return null and the setOnClickListener calls throw.
     */
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.company_back);
        backButton.setOnClickListener(this);
        submitButton = (TextView) findViewById(R.id.company_submit);
        submitButton.setOnClickListener(this);
        nameEdit = (EditText) findViewById(R.id.company_edit_name);
        gardenLayout = (LinearLayout) findViewById(R.id.company_edit_garden_layout);
        gardenLayout.setOnClickListener(this);
        gardenText = (TextView) findViewById(R.id.company_edit_garden_text);
        shortNameEdit = (EditText) findViewById(R.id.company_edit_short_name);
        typeLayout = (LinearLayout) findViewById(R.id.company_edit_type_layout);
        typeLayout.setOnClickListener(this);
        typeText = (TextView) findViewById(R.id.company_edit_type_text);
        plateEdit = (EditText) findViewById(R.id.company_edit_plate);
        callLayout = (LinearLayout) findViewById(R.id.company_hotline);
        callLayout.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.company_create);
        // Both preference files and their editors are ready before initViews runs, so any click
        // handler can read them.
        sharePrefs = AppCommonUtils.getSharePrefrece(this);
        shareEditor = sharePrefs.edit();
        userPrefs = getSharedPreferences("userInfo", MODE_PRIVATE);
        userEditor = userPrefs.edit();
        progressDialog = new CustomProgressDialog(this);
        progressDialog.setDialogMessage("提交中请稍候");
        progressDialog.setDialogMessageColor(0xFF333333);
        initViews();
    }

    /**
     * 极光推送回调接口
     */
    final cn.jpush.android.api.TagAliasCallback callback = new JPushAliasCallback(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Request codes pair with the startActivityForResult calls in onClick: 1 is the park
        // picker and 2 is the type picker; any other code only reaches super.
        switch (requestCode) {
            /* 选我所在的园区返回信息 */
            case 1:
                if (resultCode == RESULT_OK) {
                    // Extras are read only on RESULT_OK, so a cancelled picker keeps the earlier
                    // choice and its label.
                    this.gardenId = data.getStringExtra("id");
                    this.gardenText.setText(data.getStringExtra("name"));
                }
                break;
            /* 选择公司类型返回信息 */
            case 2:
                if (resultCode == RESULT_OK) {
                    this.typeId = data.getStringExtra("id");
                    this.typeText.setText(data.getStringExtra("name"));
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            /* 退出按钮 */
            case R.id.company_back:
                this.finish();
                break;
            /* 注册按钮 */
            case R.id.company_submit:
                // The text is not trimmed, so only an exactly empty field is rejected; the check
                // order fixes which toast appears when several fields are missing.
                if (nameEdit.getText() == null
                        || "".equals(nameEdit.getText().toString())) {
                    Toast.makeText(this, "请输入公司名称", Toast.LENGTH_SHORT).show();
                } else if (gardenId == null) {
                    Toast.makeText(this, "请选择所在园区", Toast.LENGTH_SHORT).show();
                } else if (shortNameEdit.getText() == null
                        || "".equals(shortNameEdit.getText().toString())) {
                    Toast.makeText(this, "请输入公司简称", Toast.LENGTH_SHORT).show();
                } else if (typeId == null) {
                    Toast.makeText(this, "请选择公司类型", Toast.LENGTH_SHORT).show();
                } else if (plateEdit.getText() == null
                        || "".equals(plateEdit.getText().toString())) {
                    Toast.makeText(this, "请输入公司门牌号", Toast.LENGTH_SHORT).show();
                } else {
                    // The six arguments are passed in this order: name, park id, short name, type
                    // id, plate, then share_p_id as text; if that key was never stored, the
                    // default -1 gives "-1".
                    progressDialog.show();
                    new CreateCompanyTask(this).execute(
                            nameEdit.getText().toString(), this.gardenId,
                            shortNameEdit.getText().toString(), this.typeId,
                            plateEdit.getText().toString(),
                            sharePrefs.getInt("share_p_id", -1) + "");
                }
                break;
            /* 所在园区 */
            case R.id.company_edit_garden_layout:
                /* 请求码为1 */
                Intent i = new Intent(CompanyCreateActivity.this,
                        CompanyGardenChooseActivity.class);
                // Request code 1 routes the returned park id and name to case 1 of
                // onActivityResult.
                startActivityForResult(i, 1);
                break;
            /* 公司所在类型 */
            case R.id.company_edit_type_layout:
                // Reuses the variable i declared in the previous case, since all cases of a switch
                // share one scope.
                i = new Intent(CompanyCreateActivity.this,
                        CompanyTypeActivity.class);
                // Request code 2 routes the returned type id and name to case 2 of
                // onActivityResult.
                startActivityForResult(i, 2);
                break;
            /* 点击拨打热线电话 */
            case R.id.company_hotline:
                /* 点击客服电话打电话 */
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                        + "4001234567"));
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to place the call.
                startActivity(intent);
                break;
        }
    }
}
