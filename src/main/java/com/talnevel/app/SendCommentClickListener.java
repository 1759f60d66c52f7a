/*
 * Sends the typed reply through AddCommentTask2 using ids captured when the reply was chosen, and
 * reaches the activity through the ReplyClickListener that created it.
 */
package com.talnevel.app;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

class SendCommentClickListener implements OnClickListener{
	final ReplyClickListener replyListener;
	private final int officeBuildId;
	private final int userId;
	

	SendCommentClickListener(ReplyClickListener replyClickListener,
			int officeBuildId, int userId) {
		this.replyListener = replyClickListener;
		this.officeBuildId = officeBuildId;
		this.userId = userId;
	}

	@Override
	public void onClick(View v) {
		// Whitespace-only input counts as empty and only shows a toast; the text actually sent is
		// not trimmed.
		if(!replyListener.activity.replyEdit.getText().toString().trim().equals("")){
			replyListener.activity.replyInputLayout.setVisibility(View.GONE);
			// Argument order must match AddCommentTask2.addComment: content, own user id, office
			// building, dynamic id, receiver.
			new AddCommentTask2(replyListener.activity).execute(new String[]{replyListener.activity.replyEdit.getText().toString(), replyListener.activity.sharedPrefs.getInt("share_p_id", -1)+"",officeBuildId+"",replyListener.activity.dynamicId+"",userId+""});
		}else{
			Toast.makeText(replyListener.activity, "评论内容不能为空", Toast.LENGTH_SHORT).show();
		}
		
	}

}
