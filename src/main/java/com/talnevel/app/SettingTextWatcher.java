/*
 * Shows the activity's clear button while the watched field holds text and hides it with GONE once
 * the field is empty.
 */
package com.talnevel.app;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 有内容时显示清除按钮
 */
class SettingTextWatcher implements TextWatcher {
	final ChangeMySettingActivity activity;

	SettingTextWatcher(ChangeMySettingActivity activity) {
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
		// GONE rather than INVISIBLE lets the layout take back the button's space.
		if (s.length() > 0) {
			activity.clearButton.setVisibility(View.VISIBLE);
		} else {
			activity.clearButton.setVisibility(View.GONE);
		}
	}
}
