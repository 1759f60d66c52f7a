/*
 * Shows a message's title and content from the launching intent. When opened from a push
 * notification, it also starts MarkMessageReadTask2 to mark the message read on the server.
 */
package com.talnevel.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnevel.app.util.AppCommonUtils;

/**
 * 消息详情：显示"title"和"content"；从推送打开（intype为"2"）时把"id"这条消息标为已读
 *
 */
public class MessageDetailActivity extends Activity implements View.OnClickListener {

	private ImageView backButton;
	private TextView titleText;
	private TextView contentText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_detail);
		backButton = (ImageView) findViewById(R.id.message_detail_back);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.message_detail_title);
		contentText = (TextView) findViewById(R.id.message_detail_content);
		// getStringExtra returns null for a missing extra, and the TextView then shows no text.
		titleText.setText(getIntent().getStringExtra("title"));
		contentText.setText(getIntent().getStringExtra("content"));
		// 消息列表打开前已标为已读，推送打开的在这里标记
		if ("2".equals(getIntent().getStringExtra("intype"))) {
			// Comparing with the literal "2" first avoids a NullPointerException when "intype" is
			// absent. The task gets the stored user ID, "-1" if none, and the message "id".
			new MarkMessageReadTask2(this).execute(
					AppCommonUtils.getSharePrefrece(this).getInt("share_p_id", -1) + "",
					getIntent().getStringExtra("id"));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.message_detail_back:
			finish();
			break;
		}
	}
}
