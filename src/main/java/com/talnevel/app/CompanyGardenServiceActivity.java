/*
 * A form for sending a park property-service request. It pre-fills the unit name (only when a
 * non-empty one is stored) and the phone number from the "userInfo" preferences. The service type
 * comes from CompanyServiceTypeActivity under request code 1 as an int id. submitService checks
 * the type first and then four trimmed text fields, showing a toast for the first one that fails.
 * Otherwise it starts ParkServiceAddTask with seven strings: the type, share_p_id, the stored
 * buildId and the four trimmed fields.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnevel.app.util.AppCommonUtils;

public class CompanyGardenServiceActivity extends Activity implements
                                OnClickListener {

    private ImageView backButton;
    private LinearLayout serviceTypeLayout;
    private TextView serviceTypeText;
    private EditText corpNameEdit;
    private EditText roomEdit;
    private EditText phoneEdit;
    private EditText demandEdit;
    private Button submitButton;

    /**
     * A value of 0 means no type has been chosen; getIntExtra also defaults to 0, so a result
     * without "id" still counts as unchosen.
     */
    private int serviceType;

    private SharedPreferences sharePrefs;
    private SharedPreferences userPrefs;

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.back);
        serviceTypeLayout = (LinearLayout) findViewById(R.id.garden_layout_type);
        serviceTypeText = (TextView) findViewById(R.id.garden_service_type_text);
        corpNameEdit = (EditText) findViewById(R.id.garden_corp_name);
        roomEdit = (EditText) findViewById(R.id.garden_room);
        phoneEdit = (EditText) findViewById(R.id.garden_phone);
        demandEdit = (EditText) findViewById(R.id.garden_demand);
        submitButton = (Button) findViewById(R.id.garden_submit);

        backButton.setOnClickListener(this);
        serviceTypeLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // getString with a default of "" never returns null here, so in practice only the empty
        // check decides whether the stored name is written.
        if (userPrefs.getString("corpName", "") != null
                        && !"".equals(userPrefs.getString(
                                        "corpName", ""))) {
            corpNameEdit.setText(userPrefs.getString(
                            "corpName", ""));
        }

        // Always written; a missing key fills the field with an empty string.
        phoneEdit.setText(userPrefs.getString("user_phone", ""));
        // Puts the cursor after any pre-filled text, so typing appends to it.
        corpNameEdit.setSelection(corpNameEdit.getText().toString().length());
        phoneEdit.setSelection(phoneEdit.getText().toString().length());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.company_garden);
        sharePrefs = AppCommonUtils.getSharePrefrece(this);
        // Both preference files must be loaded before initViews, which reads userPrefs at once;
        // swapping the order throws a NullPointerException.
        userPrefs = getSharedPreferences("userInfo",
                        MODE_PRIVATE);
        initViews();
    }

    /**
     * 提交服务
     */
    private void submitService() {
        // The order of the checks fixes which toast appears; trimming means text made only of
        // spaces is rejected as empty.
        if (serviceType == 0) {
            Toast.makeText(this, "请选择物业服务类型", Toast.LENGTH_SHORT).show();
        } else if (corpNameEdit.getText() == null
                        || corpNameEdit.getText().toString() == null
                        || corpNameEdit.getText().toString().trim().equals("")) {
            Toast.makeText(this, "请输入单位名称", Toast.LENGTH_SHORT).show();
        } else if (roomEdit.getText() == null
                        || roomEdit.getText().toString() == null
                        || roomEdit.getText().toString().trim().equals("")) {
            Toast.makeText(this, "请输入房间号", Toast.LENGTH_SHORT).show();
        } else if (phoneEdit.getText() == null
                        || phoneEdit.getText().toString() == null
                        || phoneEdit.getText().toString().trim().equals("")) {
            Toast.makeText(this, "请输入联系电话", Toast.LENGTH_SHORT).show();
        } else if (demandEdit.getText() == null
                        || demandEdit.getText().toString() == null
                        || demandEdit.getText().toString().trim().equals("")) {
            Toast.makeText(this, "请输入服务需求", Toast.LENGTH_SHORT).show();
        } else {
            // Example: type 3 with no stored share_p_id and no buildId sends "3", "-1", "" and
            // then the four trimmed texts.
            new ParkServiceAddTask(this).execute(serviceType + "",
                            sharePrefs.getInt("share_p_id", -1) + "",
                            userPrefs.getString("buildId",
                                            ""), corpNameEdit.getText()
                                            .toString()
                                            .trim(), roomEdit.getText()
                                            .toString()
                                            .trim(), phoneEdit.getText()
                                            .toString()
                                            .trim(),
                            demandEdit.getText()
                                            .toString()
                                            .trim());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the only code handled and matches the type picker started in onClick.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    this.serviceTypeText.setText(data.getStringExtra("name"));
                    // The id is stored only on RESULT_OK; a cancelled picker keeps the earlier
                    // type and label.
                    this.serviceType = Integer.valueOf(data.getIntExtra("id",
                                    0));
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            /* 退出按钮 */
            case R.id.back:
                this.finish();
                break;
            /* 提交服务 按钮 */
            case R.id.garden_submit:
                submitButton.setClickable(false);
                this.submitService();
                submitButton.setClickable(true);
                break;
            case R.id.garden_layout_type:
                Intent i = new Intent(CompanyGardenServiceActivity.this,
                                CompanyServiceTypeActivity.class);
                // Request code 1 routes the chosen type's name and id back to onActivityResult.
                startActivityForResult(i, 1);
                break;
        }
    }

}
