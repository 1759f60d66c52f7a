/*
 * Click handler that closes the popup window given at construction and does nothing else.
 */
package com.talnevel.app;

import android.view.View;
import android.widget.PopupWindow;

/**
 * @Description:  CompanyMainActivity 的内部类
 */
class DismissPopupListener implements View.OnClickListener {
	final CompanyMainActivity activity;
	private final PopupWindow popupWindow;

	DismissPopupListener(CompanyMainActivity a, PopupWindow popupWindow) {
		activity=a;
		this.popupWindow = popupWindow;
	}
	@Override
	public void onClick(View v) {
		popupWindow.dismiss();
	}
}
