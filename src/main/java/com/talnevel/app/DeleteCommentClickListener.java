/*
 * Click handler on the comment menu that starts DeleteCommentTask2 for one comment of the current
 * dynamic and then closes the popup.
 */
package com.talnevel.app;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;

class DeleteCommentClickListener implements OnClickListener{
	final CompanyRingDynamicDetailActivity activity;
	private final int commentId;
	private final PopupWindow popupWindow;
	DeleteCommentClickListener(CompanyRingDynamicDetailActivity activity, int commentId,
			PopupWindow popupWindow) {
		this.activity = activity;
		this.commentId = commentId;
		this.popupWindow = popupWindow;
	}
	@Override
	public void onClick(View v) {
		// The task runs asynchronously, so the popup is dismissed at once without waiting for the
		// server.
		new DeleteCommentTask2(activity).execute(new String[]{activity.dynamicId+"",commentId+""});
		popupWindow.dismiss();
		
	}

}
