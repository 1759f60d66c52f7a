/*
 * Filters the search history as the user types. After each edit it queries the history store with
 * the trimmed text, replaces activity.historyItems with the results and sets a new adapter of
 * their contents.
 */
package com.talnevel.app;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;

import com.talnevel.app.db.SearchHistoryItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入时列出包含输入内容的搜索历史
 */
class HistorySearchWatcher implements TextWatcher {
	final SearchHistoryActivity activity;

	HistorySearchWatcher(SearchHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// historyItems is replaced here so the positions HistoryItemClickListener receives point
		// at the rows now shown.
		activity.historyItems = activity.history.query(s.toString().trim());
		List<String> contents = new ArrayList<String>();
		for (SearchHistoryItem item : activity.historyItems) {
			contents.add(item.getContent());
		}
		// A new ArrayAdapter is built on every change instead of the old one being updated.
		activity.historyList.setAdapter(new ArrayAdapter<String>(activity,
				R.layout.search_history_item, R.id.name_view, contents));
	}
}
