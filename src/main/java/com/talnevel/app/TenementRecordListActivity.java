/*
 * Lists repair records for the stored corpId and buildId, with two tabs that set recordType to 0
 * or 1 and reload through ParkListLoadTask. Item taps and scrolling go to RecordItemClickListener
 * and RecordScrollListener, each given this activity. When a screen launched with request code 100
 * returns RESULT_OK, the entry at removedPosition is dropped from records. Then either the list or
 * the empty view is shown, depending on what remains.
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

import com.talnevel.app.model.ParkListModel;

import java.util.ArrayList;
import java.util.List;

public class TenementRecordListActivity extends Activity implements
		View.OnClickListener {

	private ImageView backButton;
	private LinearLayout tabAllLayout;
	private TextView tabAllText;
	private View tabAllIndicator;
	private LinearLayout tabMineLayout;
	private TextView tabMineText;
	private View tabMineIndicator;
	ListView recordListView;
	LinearLayout emptyLayout;
	SharedPreferences userInfoPrefs;
	FrameLayout footerView;
	ParkListAdapter recordAdapter;
	/**
	 * Index into records that a request-100 result removes; it must be in range when that result
	 * arrives, or List.remove throws IndexOutOfBoundsException.
	 */
	int removedPosition;

	boolean hasMore = true;
	int currentPage = 1;
	List<ParkListModel> records = new ArrayList<ParkListModel>();
	/**
	 * 0 for the first tab and 1 for the second; it is sent to the load task as a string.
	 */
	int recordType = 0;

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.back_button);
		backButton.setOnClickListener(this);
		tabAllLayout = (LinearLayout) findViewById(R.id.tab_all_layout);
		tabAllLayout.setOnClickListener(this);
		tabAllText = (TextView) findViewById(R.id.tab_all_text);
		tabAllIndicator = findViewById(R.id.tab_all_indicator);
		tabMineLayout = (LinearLayout) findViewById(R.id.tab_mine_layout);
		tabMineLayout.setOnClickListener(this);
		tabMineText = (TextView) findViewById(R.id.tab_mine_text);
		tabMineIndicator = findViewById(R.id.tab_mine_indicator);
		recordListView = (ListView) findViewById(R.id.record_list);
		// The footer is added before setAdapter because older ListView versions reject a footer
		// added after the adapter; footerView must already be inflated, which onCreate does first.
		recordListView.addFooterView(footerView);
		recordAdapter = new ParkListAdapter(this);
		recordListView.setAdapter(recordAdapter);
		recordListView
				.setOnItemClickListener(new RecordItemClickListener(this));
		recordListView.setOnScrollListener(new RecordScrollListener(this));
		emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
	}

	private void loadRecords() {
		new ParkListLoadTask(this, 10, 1, true).execute(
				userInfoPrefs.getString("corpId", ""),
				userInfoPrefs.getString("buildId", ""), recordType + "");
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
		switch (arg0) {
		case 100:
			if (arg1 == RESULT_OK) {
				// Example: with three records and removedPosition 1, the middle one goes and two
				// remain, so the list stays visible and the adapter is refreshed. With one record
				// at position 0, the list is hidden and emptyLayout is shown instead.
				records.remove(removedPosition);
				if (records.size() == 0) {
					recordListView.setVisibility(View.GONE);
					emptyLayout.setVisibility(View.VISIBLE);
				} else {
					recordListView.setVisibility(View.VISIBLE);
					emptyLayout.setVisibility(View.GONE);
					recordAdapter.notifyDataSetChanged();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.back_button:
			finish();
			break;
		case R.id.tab_all_layout:
			recordType = 0;
			// The chosen tab gets the highlight colour and its indicator, and the other tab
			// reverts; the reload uses the same constructor arguments as loadRecords, with the new
			// recordType.
			tabAllText.setTextColor(0xff30906c);
			tabAllIndicator.setVisibility(View.VISIBLE);
			tabMineText.setTextColor(0xff333333);
			tabMineIndicator.setVisibility(View.GONE);
			new ParkListLoadTask(this, 10, 1, true)
					.execute(userInfoPrefs.getString("corpId", ""),
							userInfoPrefs.getString("buildId", ""), recordType
									+ "");
			break;
		case R.id.tab_mine_layout:
			recordType = 1;
			tabAllText.setTextColor(0xff333333);
			tabAllIndicator.setVisibility(View.GONE);
			tabMineText.setTextColor(0xff30906c);
			tabMineIndicator.setVisibility(View.VISIBLE);
			new ParkListLoadTask(this, 10, 1, true)
					.execute(userInfoPrefs.getString("corpId", ""),
							userInfoPrefs.getString("buildId", ""), recordType
									+ "");
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tenement_recordlist);
		userInfoPrefs = getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
		// Inflated before initViews, which attaches it as the list footer.
		footerView = (FrameLayout) getLayoutInflater().inflate(
				R.layout.include_list_footer, null);
		initViews();
		loadRecords();
	}
}
