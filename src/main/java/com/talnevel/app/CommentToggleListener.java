/*
 * Opens the comment input for one post by focusing the shared input, toggling the soft keyboard,
 * and showing the input bar in place of the panel.
 */
package com.talnevel.app;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class CommentToggleListener implements View.OnClickListener {
	final DynamicListAdapter adapter;
	private final int position;

	CommentToggleListener(DynamicListAdapter adapter,
			int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.searchInput.requestFocus();
		adapter.activity.inputMethodManager.toggleSoftInput(0,
				InputMethodManager.HIDE_NOT_ALWAYS);
		adapter.activity.searchBar.setVisibility(View.VISIBLE);
		adapter.activity.searchPanel.setVisibility(View.GONE);
		// Rebinding on each open means the one send button always submits for the post whose
		// comment area was tapped last.
		adapter.activity.searchButton.setOnClickListener(new CommentSubmitListener(this, position));
		
	}
}
