/*
 * Submits the text in the activity's shared input as a comment on one post. A whitespace-only
 * input only raises a short toast. Otherwise the keyboard is hidden, the input bar is swapped back
 * for the panel, and an AddCommentTask is started with the text and the related ids.
 * CommentToggleListener creates this listener and installs it on the send button.
 */
package com.talnevel.app;

import android.view.View;
import android.widget.Toast;

class CommentSubmitListener implements View.OnClickListener {
	final CommentToggleListener commentToggle;
	private final int position;

	CommentSubmitListener(CommentToggleListener commentToggleListener,
			int position) {
		this.commentToggle = commentToggleListener;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// trim makes input of only spaces count as empty, so such text never reaches the task.
		if (!commentToggle.adapter.activity.searchInput.getText().toString().trim().equals("")) {
			if (commentToggle.adapter.activity.inputMethodManager.isActive())
				commentToggle.adapter.activity.inputMethodManager.hideSoftInputFromWindow(
						v.getApplicationWindowToken(), 0);
			commentToggle.adapter.activity.searchBar.setVisibility(View.GONE);
			commentToggle.adapter.activity.searchPanel.setVisibility(View.VISIBLE);
			// The task receives, in order: the untrimmed input text, the current user id, the
			// post's office-build id, the post id and the post creator's id; its constructor also
			// takes the row position and post id.
			new AddCommentTask(commentToggle.adapter.activity, position, commentToggle.adapter.items
					.get(position).getId()).execute(
					new String[] {
							commentToggle.adapter.activity.searchInput.getText().toString(),
							commentToggle.adapter.activity.sharePrefs.getInt(
									"share_p_id", -1)
									+ "",
							commentToggle.adapter.items.get(position).getOfficeBuildId() + "",
							commentToggle.adapter.items.get(position).getId() + "",
							commentToggle.adapter.items.get(position).getCreId() + "" });
		} else {
			Toast.makeText(commentToggle.adapter.activity, "评论内容不能为空",
					Toast.LENGTH_SHORT).show();
		}
		
	}
}
