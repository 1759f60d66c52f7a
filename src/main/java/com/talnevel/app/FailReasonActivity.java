/*
 * Collects a failure reason for the order passed as "order_id" and submits it through
 * FailReasonTask with the current user id; the task reads the text itself and finishes this screen
 * on success.
 */
package com.talnevel.app;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talnevel.app.util.PrefsHelper;
import com.umeng.analytics.MobclickAgent;

/**
 * 抢单失败: 填写失败原因, 需求由 "order_id" 传入
 */
public class FailReasonActivity extends Activity implements View.OnClickListener {

	/**
	 * Package-visible because FailReasonTask reads its text before sending.
	 */
	EditText reasonEdit;
	private String orderId;
	/**
	 * Supplies the current user id under "share_p_id".
	 */
	private SharedPreferences sharePrefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback_floor);
		sharePrefs = PrefsHelper.getPrefs(this);
		orderId = getIntent().getStringExtra("order_id");
		((TextView) findViewById(R.id.title_id)).setText("失败原因");
		reasonEdit = (EditText) findViewById(R.id.activity_feedback_edittext_feedback_id);
		reasonEdit.setHint("请输入失败原因");
		findViewById(R.id.activity_findpass_back_imageview_id).setOnClickListener(this);
		findViewById(R.id.activity_register_button_submit_id).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_findpass_back_imageview_id:
			finish();
			break;
		case R.id.activity_register_button_submit_id:
			// Rejects empty or whitespace-only text before any task starts.
			if ("".equals(reasonEdit.getText().toString().trim())) {
				Toast.makeText(this, "失败原因不能为空", Toast.LENGTH_SHORT).show();
			} else {
				// A missing user id is sent as "-1".
				new FailReasonTask(this).execute(orderId, sharePrefs.getInt("share_p_id", -1) + "");
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("FailReasonActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("FailReasonActivity");
		MobclickAgent.onResume(this);
	}
}
