/*
 * Click handler whose only action is to dismiss the popup window it was built with.
 */
package com.talnevel.app;

import android.view.View;
import android.widget.PopupWindow;

/**
 * @Description:    CompanyMainActivity的内部类
 */
class DismissWindowListener implements View.OnClickListener {
	final CompanyMainActivity activity;
	private final PopupWindow popupWindow;

	DismissWindowListener(CompanyMainActivity a, PopupWindow popupWindow) {
		activity=a;
		this.popupWindow = popupWindow;
	}
	
	@Override
	public void onClick(View v) {
		popupWindow.dismiss();
	}
}
