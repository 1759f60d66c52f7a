/*
 * Confirms a clear-all: sends the unread comment ids to CommentReadTask in clear-all mode, then
 * closes the dialog.
 */
package com.talnevel.app;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * 清空事件监听器
 *
 */
class ClearCommentsClickListener implements OnClickListener {

	private final CompanyCommentListActivity activity;
	
	private final Dialog dialog;

	ClearCommentsClickListener(CompanyCommentListActivity activity,
			Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Drops the final character of unreadIds before sending, so the accumulated string must be
		// non-empty and end with one surplus character.
		new CommentReadTask(activity, true).execute(
				activity.unreadIds.substring(0, activity
						.unreadIds.length() - 1));
		dialog.dismiss();
	}
}
