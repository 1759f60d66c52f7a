/*
 * Needs the description laid out first, since getLineCount is 0 before layout; longer than 4 lines
 * it is clamped to 4 with the more button shown, else the button is hidden.
 */
package com.talnevel.app;

import android.view.View;

/**
 * 楼盘描述超过4行时先收起, 并显示"更多"按钮
 */
class DescCollapseTask implements Runnable {
	final BuildDetailActivity activity;

	DescCollapseTask(BuildDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.descView.getLineCount() > 4) {
			activity.descView.setMaxLines(4);
			activity.moreButton.setVisibility(View.VISIBLE);
		} else {
			activity.moreButton.setVisibility(View.GONE);
		}
	}
}
