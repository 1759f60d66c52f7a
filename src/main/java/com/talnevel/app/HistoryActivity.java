/*
 * Edits a free-text deal history stored in "userInfo" under "user_history". It also records a
 * score of 0 or 10 under the same key in the "jindu" preferences, depending on whether the text is
 * blank. onCreate opens both editors and looks up the views before bindViews fills them, and
 * saving commits both editors and closes the screen.
 */
package com.talnevel.app;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnevel.app.util.TextUtil;
import com.umeng.analytics.MobclickAgent;

public class HistoryActivity extends Activity implements View.OnClickListener{
	
	/**
	 * 页面返回按钮
	 */
	private ImageView backImage;
	/**
	 * 标题显示TextView
	 */
	private TextView titleView;
	/**
	 * 成交记录输入框
	 */
	private EditText historyInput;
	/**
	 * 保存按钮
	 */
	private Button saveButton;
	
	/**
	 * 保存用户信息修改对象
	 */
	private SharedPreferences userPrefs;
	/**
	 * The editors are created once in onCreate and reused; nothing is written until the save click
	 * commits them.
	 */
	private SharedPreferences.Editor userEditor;	
	/**
	 * 保存进度信息对象
	 */
	private SharedPreferences progressPrefs;
	private SharedPreferences.Editor progressEditor;
	
	/**
	 * 绑定控件显示数据
	 */
	private void bindViews() {
		titleView.setText("个人简介");
		historyInput.setHint("请输入您的成交记录，有助于提高您的抢单几率");
		// Prefills with the saved text, or with an empty string on first use.
		historyInput.setText(userPrefs.getString("user_history", ""));
		saveButton.setText("保存");		
		backImage.setOnClickListener(this);
		saveButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_findpass_back_imageview_id:
			finish();
			break;
		case R.id.activity_register_button_submit_id:
			// Blank means empty after trimming: "   " stores 0, and any visible character stores
			// 10.
			if(historyInput.getText().toString().trim()==null||"".equals(historyInput.getText().toString().trim())){
				progressEditor.putInt("user_history", 0);
			}else{
				progressEditor.putInt("user_history", 10);
			}
			// The 0 or 10 choice uses the raw trimmed text, while the stored text is the result of
			// TextUtil.filter on it.
			String save = TextUtil.filter(historyInput.getText().toString().trim());
			userEditor.putString("user_history", save);
			// commit writes synchronously, so both files are written before finish runs.
			progressEditor.commit();
			userEditor.commit();
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback_floor);
		
		userPrefs = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		userEditor = userPrefs.edit();
		progressPrefs = getSharedPreferences("jindu", Context.MODE_PRIVATE);
		progressEditor = progressPrefs.edit();
		
		backImage = (ImageView) findViewById(R.id.activity_findpass_back_imageview_id);
		titleView=(TextView) findViewById(R.id.title_id);
		historyInput = (EditText) findViewById(R.id.activity_feedback_edittext_feedback_id);
		saveButton = (Button) findViewById(R.id.activity_register_button_submit_id);
		
		bindViews();
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("HistoryActivity");
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("HistoryActivity");
		MobclickAgent.onResume(this);
	}
}
