/*
 * Lets the user report another user, reusing the feedback layout with a report title and hint. The
 * reported id comes from the "user_id" intent extra. Submit requires a non-blank reason and then
 * starts ReportTask with that id and the share_p_id preference, which is -1 when unset.
 */
package com.talnevel.app;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnevel.app.util.PrefsHelper;
import com.umeng.analytics.MobclickAgent;

/**
 * 举报页面
 * 
 * */
public class ReportActivity extends Activity implements View.OnClickListener {

	private ImageView backImage;
	EditText reasonEdit;
	private Button submitButton;
	private TextView titleText;
	private String userId;
	private SharedPreferences appPrefs;

	private final void bindViews() {
		backImage = (ImageView) findViewById(R.id.activity_findpass_back_imageview_id);
		reasonEdit = (EditText) findViewById(R.id.activity_feedback_edittext_feedback_id);
		reasonEdit.setHint("请输入举报原因");
		submitButton= (Button) findViewById(R.id.activity_register_button_submit_id);
		backImage.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	/**
	 * 监听
	 * 
	 * */
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.activity_findpass_back_imageview_id:
			finish();
			break;
		case R.id.activity_register_button_submit_id:
			// A reason that is blank after trimming, such as three spaces, shows a toast and
			// starts no task.
			if (reasonEdit.getText().toString().trim() == null || 
			"".equals(reasonEdit.getText().toString().trim())) {
				Toast.makeText(ReportActivity.this, "举报内容不能为空", 
						Toast.LENGTH_SHORT).show();
			} else {
				new ReportTask(ReportActivity.this).execute(
				userId, appPrefs.getInt("share_p_id", -1) + "");
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback_floor);
		appPrefs = PrefsHelper.getAppPrefs(
				ReportActivity.this);
		// getStringExtra gives null when the caller passed no "user_id" extra, and that null is
		// what reaches ReportTask.
		userId = getIntent().getStringExtra("user_id");
		titleText = (TextView) findViewById(R.id.title_id);
		titleText.setText("举报");
		bindViews();
	}
	@Override
	protected void onPause() {
		super.onPause();
		// The analytics page name here is "ReportScreen", not the class name, and it must match
		// onResume so start and end pair up.
		MobclickAgent.onPageEnd("ReportScreen"); 
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ReportScreen"); 
		MobclickAgent.onResume(this);
	}

}
