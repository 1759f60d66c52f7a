/*
 * Lists the user's car permit records in two tabs, type 1 and type 2, with a load-more footer and
 * an empty-state view. Each load starts CarLicenseListTask with the arguments 10, 1 and true,
 * passing share_p_id and the tab type as strings. Records are held in records and drawn by
 * CarLicenseListAdapter. Item clicks go to CarLicenseItemClickListener2 and scrolling to
 * CarLicenseScrollListener. When an opened record returns RESULT_OK under request 100, the row at
 * selectedIndex is removed, and the empty state replaces the list if no rows remain.
 */
package com.talnevel.app;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talnevel.app.model.CarLicenseModel;
import com.talnevel.app.util.AppCommonUtils;

import java.util.ArrayList;
import java.util.List;

public class CarLicenseListActivity extends Activity implements View.OnClickListener {

	private ImageView backButton;
	private LinearLayout pendingTab, approvedTab;
	private TextView pendingTabText, approvedTabText, titleView;
	private View pendingIndicator, approvedIndicator;
	ListView recordList;
	LinearLayout emptyView;

	SharedPreferences userPrefs;

	boolean hasMore = true;

	CarLicenseListAdapter adapter;

	/**
	 * page and listType both start at 1, so tab type 1 is the one loaded first.
	 */
	int page = 1, listType = 1;

	List<CarLicenseModel> records = new ArrayList<CarLicenseModel>();

	int selectedIndex;

	FrameLayout footerView;

	private void initViews() {
		titleView = (TextView) findViewById(R.id.module_title);
		titleView.setText("车证记录");

		backButton = (ImageView) findViewById(R.id.module_back);
		backButton.setOnClickListener(this);

		pendingTab = (LinearLayout) findViewById(R.id.carlicese_list_tab_pending);
		pendingTab.setOnClickListener(this);
		pendingTabText = (TextView) findViewById(R.id.carlicese_list_tab_pending_text);
		pendingIndicator = findViewById(R.id.carlicense_list_indicator_pending);

		approvedTab = (LinearLayout) findViewById(R.id.carlicese_list_tab_approved);
		approvedTab.setOnClickListener(this);
		approvedTabText = (TextView) findViewById(R.id.carlicese_list_tab_approved_text);
		approvedIndicator = findViewById(R.id.carlicense_list_indicator_approved);

		recordList = (ListView) findViewById(R.id.carlicense_record_list);
		// The footer must already be inflated, which is why onCreate inflates it before calling
		// initViews. It is added here, before setAdapter.
		recordList.addFooterView(footerView);

		adapter = new CarLicenseListAdapter(this);
		recordList.setAdapter(adapter);
		recordList.setOnItemClickListener(new CarLicenseItemClickListener2(this));
		recordList.setOnScrollListener(new CarLicenseScrollListener(this));

		emptyView = (LinearLayout) findViewById(R.id.carlicense_empty);
	}

	private void loadList() {
		new CarLicenseListTask(this, 10, 1, true).execute(userPrefs.getInt("share_p_id", -1) + "", listType + "");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 100:
			if (resultCode == RESULT_OK) {
				// selectedIndex must still point at the row opened for request 100; an index
				// outside records throws IndexOutOfBoundsException.
				records.remove(selectedIndex);
				// Removing the last row hides the list and shows emptyView in its place.
				if (records.size() == 0) {
					recordList.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
				} else {
					recordList.setVisibility(View.VISIBLE);
					emptyView.setVisibility(View.GONE);
					adapter.notifyDataSetChanged();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.module_back:
			finish();
			break;
		case R.id.carlicese_list_tab_pending:
			listType = 1;
			// The active tab gets colour 0xff30906c and its indicator; the other goes back to
			// 0xff333333 and hides its indicator. Each tab click reloads, even when that tab is
			// already active.
			pendingTabText.setTextColor(0xff30906c);
			pendingIndicator.setVisibility(View.VISIBLE);
			approvedTabText.setTextColor(0xff333333);
			approvedIndicator.setVisibility(View.GONE);

			new CarLicenseListTask(this, 10, 1, true).execute(userPrefs.getInt("share_p_id", -1) + "", listType + "");
			break;
		case R.id.carlicese_list_tab_approved:
			listType = 2;
			pendingTabText.setTextColor(0xff333333);
			pendingIndicator.setVisibility(View.GONE);
			approvedTabText.setTextColor(0xff30906c);
			approvedIndicator.setVisibility(View.VISIBLE);
			new CarLicenseListTask(this, 10, 1, true).execute(userPrefs.getInt("share_p_id", -1) + "", listType + "");
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_carlicense_list);
		// These preferences come from AppCommonUtils, not from the "userInfo" file; share_p_id is
		// read from them, with -1 when absent.
		userPrefs = AppCommonUtils.getSharePrefrece(this);
		footerView = (FrameLayout) getLayoutInflater().inflate(R.layout.load_more_listview, null);
		initViews();
		loadList();
	}
}
