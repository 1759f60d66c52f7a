/*
 * Updates the post screen's counter after every edit with the full text length, so it counts
 * characters, spaces and line breaks included, not words.
 */
package com.talnevel.app;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 动态内容输入监听，显示已输入的字数
 *
 */
class ContentWatcher implements TextWatcher {

	final CompanyRingCreateDynamicActivity activity;

	ContentWatcher(CompanyRingCreateDynamicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.wordCount.setText(String.valueOf(s.length()));
	}
}
