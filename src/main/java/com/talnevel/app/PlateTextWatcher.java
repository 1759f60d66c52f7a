/*
 * Forces the plate number field to upper case as the user types, keeping the cursor at the end.
 */
package com.talnevel.app;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 车牌号输入监听，字母转为大写
 *
 */
class PlateTextWatcher implements TextWatcher {

	final CarLicenseActivity activity;

	PlateTextWatcher(CarLicenseActivity activity) {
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
		String text = s.toString();
		String upper = text.toUpperCase();
		// setText fires this watcher again. The second pass finds the text already upper case and
		// stops, so the update runs only once. For example, "ab1" becomes "AB1".
		if (!text.equals(upper)) {
			activity.plateInput.setText(upper);
			activity.plateInput.setSelection(upper.length());
		}
	}
}
