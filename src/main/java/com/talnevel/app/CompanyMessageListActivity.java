/*
 * Shows a list of company messages with a loading footer, and asks for the list again every time
 * the activity comes to the foreground. onCreate inflates the footer before initViews, which adds
 * it to the ListView ahead of setAdapter. onResume then starts LoadMessageListTask with ids read
 * from two preference stores. Scrolling and item taps go to separate listener objects that are
 * each handed this activity.
 */
package com.talnevel.app;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.talnevel.app.model.CompanyMessageModel;
import com.talnevel.app.util.AppCommonUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CompanyMessageListActivity extends Activity implements
		View.OnClickListener {

	ListView listView;
	CompanyMessageAdapter adapter;

	private ImageView backButton;
	List<CompanyMessageModel> messages = new ArrayList<CompanyMessageModel>();
	SharedPreferences sharedPrefs;
	SharedPreferences userInfoPrefs;

	/**
	 * Package-private, so the listener objects and tasks given this activity can reach them; they
	 * start at page 1 with hasMore true.
	 */
	int page = 1;
	boolean hasMore = true;

	FrameLayout footerView;

	private void initViews() {
		backButton = (ImageView) this.findViewById(R.id.company_message_back);
		backButton.setOnClickListener(this);

		listView = (ListView) findViewById(R.id.company_message_list);
		adapter = new CompanyMessageAdapter(CompanyMessageListActivity.this);
		// The footer is added before setAdapter because older ListView versions reject
		// addFooterView once an adapter is set.
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new MessageListScrollListener(
				CompanyMessageListActivity.this));
		listView.setOnItemClickListener(new MessageItemClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.company_message_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.company_message_list);
		sharedPrefs = AppCommonUtils.getSharePrefrece(this);
		userInfoPrefs = this.getSharedPreferences(
				"userInfo", Context.MODE_PRIVATE);

		footerView = (FrameLayout) this.getLayoutInflater().inflate(
				R.layout.load_date_status, null);
		this.initViews();

	}

	@Override
	protected void onResume() {
		// This runs on every resume, not only the first, so returning to the screen reloads the
		// list. The user id is sent as a string, "-1" when share_p_id is missing, and buildId is
		// sent as "" when missing.
		new LoadMessageListTask(this, 20, 1, true).execute(
				new StringBuilder(String.valueOf(sharedPrefs.getInt(
						"share_p_id", -1))).toString(), userInfoPrefs
						.getString("buildId", ""));
		super.onResume();
		MobclickAgent.onPageStart("CompanyMessageListActivity");
		MobclickAgent.onResume(this);
	}

}
