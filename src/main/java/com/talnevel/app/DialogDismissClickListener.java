/*
 * Cancels the clear-comments confirmation by closing the dialog, without sending the read request
 * that ClearCommentsClickListener sends.
 */
package com.talnevel.app;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * 取消事件监听器
 *
 */
class DialogDismissClickListener implements OnClickListener {

	private final CompanyCommentListActivity activity;
	
	private final Dialog dialog;

	DialogDismissClickListener(CompanyCommentListActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
