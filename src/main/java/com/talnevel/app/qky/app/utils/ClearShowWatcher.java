/*
 * Keeps a clear button in step with an input field: after each text change the button is shown
 * when the field holds text and removed from layout when it is empty.
 */
package com.talnevel.app.qky.app.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 输入框内容变化时：有内容显示清除按钮，无内容隐藏
 */
class ClearShowWatcher implements TextWatcher {
	final View clearView;

	ClearShowWatcher(View clearView) {
		this.clearView = clearView;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// GONE, unlike the INVISIBLE used by TitleShowWatcher, frees the button's space, so
		// neighbouring views move when the field empties.
		clearView.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
	}
}
