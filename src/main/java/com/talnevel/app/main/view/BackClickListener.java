/*
 * Click handler that ignores which view was clicked and always calls the tab view's onPressBack.
 */
package com.talnevel.app.main.view;

import android.view.View;

/**
 * 返回点击监听器.
 */
class BackClickListener implements View.OnClickListener {
	final ExpandTabView tabView;

	BackClickListener(ExpandTabView tabview) {
		this.tabView = tabview;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		this.tabView.onPressBack();
	}
}
