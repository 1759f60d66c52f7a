/*
 * Click handler for tab toggles that keeps at most one toggle checked, records the clicked toggle
 * and its index on the ExpandTabView, and refreshes the tabs. It notifies the select listener only
 * when the toggle is left checked.
 */
package com.talnevel.app.main.view;

import android.view.View;
import android.widget.ToggleButton;

/**
 * 菜单Tab监听器.
 */
class TabToggleClickListener implements View.OnClickListener {
	final ExpandTabView tabView;

	TabToggleClickListener(ExpandTabView expandtabview) {
		this.tabView = expandtabview;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// The cast requires every view using this listener to be a ToggleButton.
		ToggleButton tButton = (ToggleButton) v;
		if (this.tabView.currentToggle != null
				&& this.tabView.currentToggle != tButton) {
			this.tabView.currentToggle.setChecked(false);
		}

		this.tabView.currentToggle = tButton;
		// The tag must hold an Integer index, and it is set before refreshTabs so the refresh sees
		// it.
		this.tabView.selectedIndex = (Integer) this.tabView.currentToggle
				.getTag();
		this.tabView.refreshTabs();

		if (this.tabView.selectListener != null) {
			// A ToggleButton flips its state before onClick, so clicking the open tab again closes
			// it without notifying the listener.
			if (tButton.isChecked()) {
				this.tabView.selectListener.onClick(this.tabView.selectedIndex);
			}
		}
	}
}
