/*
 * Runs a search from a tapped history entry: opens SearchHouseActivity with the entry's content
 * and closes the history screen.
 */
package com.talnevel.app;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 点击一条搜索历史: 用它搜索
 */
class HistoryItemClickListener implements AdapterView.OnItemClickListener {
	final SearchHistoryActivity activity;

	HistoryItemClickListener(SearchHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, SearchHouseActivity.class);
		// Position indexes historyItems directly, which matches the rows because
		// HistorySearchWatcher builds the adapter from those same items in order.
		intent.putExtra("content", activity.historyItems.get(position).getContent());
		activity.startActivity(intent);
		// Finishing removes the history screen, so going back skips it.
		activity.finish();
	}
}
