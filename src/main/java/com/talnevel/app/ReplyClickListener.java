/*
 * Handles the reply action of the popup: it closes the popup, focuses the reply box, toggles the
 * soft keyboard, shows the reply input row and binds the send button to post a comment for the
 * given office building and receiving user.
 */
package com.talnevel.app;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

class ReplyClickListener implements OnClickListener{
	final CompanyRingDynamicDetailActivity activity;
	private final PopupWindow popupWindow;
	private final int officeBuildId;
	private final int userId;
	ReplyClickListener(CompanyRingDynamicDetailActivity activity, PopupWindow popupWindow,int officeBuildId,int userId) {
		this.activity = activity;
		this.popupWindow = popupWindow;
		this.officeBuildId = officeBuildId;
		this.userId = userId;
	}
	@Override
	public void onClick(View v) {
		popupWindow.dismiss();
		activity.replyEdit.requestFocus();
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the keyboard's current state, so it shows the keyboard only if it
		// was hidden.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		activity.replyInputLayout.setVisibility(View.VISIBLE);
		// A new listener replaces the old one on each tap, so the send button always targets the
		// receiver from the latest reply tap.
		activity.sendReplyButton.setOnClickListener(new SendCommentClickListener(this, officeBuildId, userId));
		
	}

}
