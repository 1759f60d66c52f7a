/*
 * Click handler that only dismisses the popup window it was given; onClick never reads the stored
 * activity reference.
 */
package com.talnevel.app;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;

class ClosePopupClickListener implements OnClickListener{
	final CompanyRingDynamicDetailActivity activity;
	ClosePopupClickListener(CompanyRingDynamicDetailActivity activity, PopupWindow popupWindow) {
		this.activity = activity;
		this.popupWindow = popupWindow;
	}
	private final PopupWindow popupWindow;
	@Override
	public void onClick(View v) {
		popupWindow.dismiss();
	}

}
