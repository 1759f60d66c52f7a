/*
 * Updates the activity's remaining-character counter after each edit of the remark text.
 */
package com.talnevel.app;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 备注输入监听，显示还可输入的字数（最多300字）
 *
 */
class RemarkTextWatcher implements TextWatcher {

	final RepairsRemarkActivity activity;

	RemarkTextWatcher(RepairsRemarkActivity activity) {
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
		// Shows 300 minus the current length, e.g. 42 characters display 258.
		activity.wordCountView.setText(String.valueOf(300 - s.length()));
	}
}
