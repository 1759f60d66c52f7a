/*
 * Starts a new CorpLoadTask after every change to the search box with the trimmed text, so
 * clearing the box searches with an empty name.
 */
package com.talnevel.app;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 搜索框内容更改后按公司名重新搜索
 */
class CorpSearchWatcher implements TextWatcher {

	final SearchCorpActivity activity;

	CorpSearchWatcher(SearchCorpActivity activity) {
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
		new CorpLoadTask(activity).execute(new String[] { activity.searchEdit.getText().toString().trim() });
	}
}
