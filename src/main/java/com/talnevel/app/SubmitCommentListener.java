/*
 * Send button handler that posts the typed comment when it is not blank. It switches the bar back
 * to the search panel and starts AddCommentTask. Blank or whitespace-only input shows a toast
 * instead.
 */
package com.talnevel.app;

import android.view.View;
import android.widget.Toast;

/**
 * @Description:    ShowCommentInputListener 的内部类
 */
class SubmitCommentListener implements View.OnClickListener {
	final ShowCommentInputListener parent;
	private final int commentId;
	private final int corpId;
	private final int buildId;
	private final int userId;

	SubmitCommentListener(ShowCommentInputListener a,int commentId, int corpId,
			int buildId, int userId) {
		parent=a;
		this.commentId = commentId;
		this.corpId = corpId;
		this.buildId = buildId;
		this.userId = userId;
	}
	@Override
	public void onClick(View v) {
		// Trimming makes whitespace-only input count as empty.
		if (!parent.activity.searchInput.getText().toString().trim().equals("")) {
			parent.activity.searchBar
					.setVisibility(View.GONE);
			parent.activity.searchPanel
					.setVisibility(View.VISIBLE);
			// The untrimmed text is sent. The argument order matters because AddCommentTask maps
			// the five strings to the content, creator, office build, dynamics and user fields in
			// turn.
			new AddCommentTask(parent.activity,commentId, corpId).execute(
					parent.activity.searchInput.getText().toString(), parent.activity.sharePrefs
							.getInt("share_p_id", -1)
							+ "", buildId + "", corpId + "", userId + "");
		} else {
			Toast.makeText(parent.activity, "评论内容不能为空",
					Toast.LENGTH_SHORT).show();
		}
	}
}
