/*
 * Shows the text passed in the "content" extra and closes when the back image is tapped.
 */
package com.talnevel.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 推送通知内容页面
 */
public class InformActivity extends Activity implements View.OnClickListener {

	private ImageView backButton;
	private TextView contentText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inform);
		backButton = (ImageView) findViewById(R.id.inform_back);
		backButton.setOnClickListener(this);
		contentText = (TextView) findViewById(R.id.inform_content);
		// A missing extra gives null, which the TextView shows as empty text.
		contentText.setText(getIntent().getStringExtra("content"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.inform_back:
			finish();
			break;
		}
	}
}
