/*
 * Shows the user's messages in a list with a loading footer. Item taps go to
 * MessageItemClickListener2 and scrolling to MessageScrollListener. The first load starts at once
 * in onCreate. Analytics page start and end follow onResume and onPause.
 */
package com.talnevel.app;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.talnevel.app.model.MessageModel;
import com.talnevel.app.util.PrefsHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息
 */
public class MessageActivity extends Activity implements View.OnClickListener {

	ListView listView;
	FrameLayout footerView;
	MessageListAdapter adapter;
	List<MessageModel> messages = new ArrayList<MessageModel>();
	SharedPreferences preferences;
	// 正在加载下一页
	boolean hasMore = false;
	int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		preferences = PrefsHelper.getPrefs(this);
		footerView = (FrameLayout) getLayoutInflater().inflate(
				R.layout.footer_custom_progressdialog, null);
		ImageView backImage = (ImageView) findViewById(R.id.activity_message_back_imageview_id);
		backImage.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.list_id);
		// The footer is added before setAdapter, because older Android versions throw if a footer
		// is added after the adapter is set.
		listView.addFooterView(footerView);
		adapter = new MessageListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MessageItemClickListener2(this));
		listView.setOnScrollListener(new MessageScrollListener(this));
		// The user ID comes from preferences, and "-1" is sent when none is stored. The
		// constructor arguments are passed as they stand.
		new MessageListTask(this, 20, 1, true).execute(preferences.getInt("share_p_id", -1) + "");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_message_back_imageview_id:
			finish();
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MessageScreen");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MessageScreen");
		MobclickAgent.onResume(this);
	}
}
