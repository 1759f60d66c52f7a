/*
 * Click handler for a popup option that starts a DeleteCommentTask for the stored comment, passing
 * the comment id and user id as strings, and then dismisses the popup. All values are fixed at
 * construction, so an instance always acts on the same comment.
 */
package com.talnevel.app;

import android.view.View;
import android.widget.PopupWindow;

/**
 * @Description:   CompanyMainActivity  的内部类
 */
class ApplyClickListener implements View.OnClickListener {
	final CompanyMainActivity activity;
	private final int type;
	private final int commentId;
	private final int userId;
	private final PopupWindow popupWindow;

	ApplyClickListener(CompanyMainActivity a, int type, int commentId, int userId,
			PopupWindow popupWindow) {
		activity=a;
		this.type = type;
		this.commentId = commentId;
		this.userId = userId;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		new DeleteCommentTask(activity, type, commentId).execute(commentId + "",
				userId + "");
		popupWindow.dismiss();
	}
}
