/*
 * Click handler that turns a popup choice into comment entry. It closes the popup, focuses the
 * input box, toggles the soft keyboard and swaps the search panel for the input bar. It then
 * rebinds the send button to a SubmitCommentListener that carries this target's ids, so the send
 * button posts for the last target chosen.
 */
package com.talnevel.app;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

/**
 * @Description:   CompanyMainActivity的内部类
 */
class ShowCommentInputListener implements View.OnClickListener {
	final CompanyMainActivity activity;
	private final PopupWindow popupWindow;
	private final int commentId;
	private final int corpId;
	private final int buildId;
	private final int userId;

	ShowCommentInputListener(CompanyMainActivity a, PopupWindow popupWindow, int commentId, int corpId,
			int buildId, int userId) {
		activity=a;
		this.popupWindow = popupWindow;
		this.commentId = commentId;
		this.corpId = corpId;
		this.buildId = buildId;
		this.userId = userId;
	}
	@Override
	public void onClick(View v) {
		popupWindow.dismiss();
		activity.searchInput.requestFocus();
		// toggleSoftInput shows the keyboard when it is hidden and hides it when it is already
		// showing.
		activity.inputMethodManager.toggleSoftInput(0,
				InputMethodManager.HIDE_NOT_ALWAYS);
		activity.searchBar.setVisibility(View.VISIBLE);
		activity.searchPanel.setVisibility(View.GONE);
		activity.searchButton
				.setOnClickListener(new SubmitCommentListener(this, commentId,
						corpId, buildId, userId));
	}

}
