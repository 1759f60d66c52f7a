/*
 * Keeps a title label in step with an input field: after each change the label is shown when the
 * field has text, and when the field is empty it is made invisible but keeps its layout space.
 */
package com.talnevel.app.qky.app.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

/**
 * 输入框内容变化时：有内容显示标题，无内容隐藏标题
 */
class TitleShowWatcher implements TextWatcher {
	final TextView titleText;

	TitleShowWatcher(TextView titleText) {
		this.titleText = titleText;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() > 0) {
			titleText.setVisibility(View.VISIBLE);
		} else {
			titleText.setVisibility(View.INVISIBLE);
		}
	}
}
