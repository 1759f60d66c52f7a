/*
 * Closes the time-selection screen by finishing TenementTimeActivity; no result is set on this
 * path.
 */
package com.talnevel.app;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 时间选择界面关闭按钮点击事件
 *
 */
class CloseClickListener implements OnClickListener {

	final TenementTimeActivity activity;

	CloseClickListener(TenementTimeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
