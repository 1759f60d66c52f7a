/*
 * Handles a tap on one comment inside a post's nested comment list. It compares the comment's
 * creator with the user id stored under "share_p_id". On a match it opens an action popup with the
 * post id and comment id. Otherwise it opens a reply popup with the post id, its office-build id
 * and the comment creator's id.
 */
package com.talnevel.app;

import android.view.View;
import android.widget.AdapterView;

import com.talnevel.app.model.DynamicConmentModel;

class CommentItemClickListener2 implements AdapterView.OnItemClickListener {
	final DynamicListAdapter adapter;
	/**
	 * Index of the outer post in adapter.items, captured when the row was bound; the position
	 * parameter of onItemClick is the comment's row inside the nested list instead.
	 */
	private final int position;

	CommentItemClickListener2(DynamicListAdapter dynamicListAdapter,
			int position) {
		this.adapter = dynamicListAdapter;
		this.position = position;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The clicked comment row's tag must be a DynamicConmentModel; when no user id is stored
		// the creator id is compared with -1.
		if (((DynamicConmentModel) view.getTag()).getCreId() == adapter.activity.sharePrefs.getInt("share_p_id", -1)) {
			adapter.activity.showActionPopup(adapter.activity.rootView, this.position,adapter.items.get(this.position)
					.getId(), ((DynamicConmentModel) view.getTag()).getId());
		} else {
			adapter.activity.showReplyPopup(adapter.activity.rootView, this.position,adapter.items.get(this.position)
					.getId(), adapter.items.get(this.position).getOfficeBuildId(), ((DynamicConmentModel) view.getTag())
					.getCreId());
		}
	}
}
