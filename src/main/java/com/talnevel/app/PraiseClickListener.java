/*
 * Toggles the like on one post. If the post is already liked, it starts DeleteLikeTask with the
 * post id and user id. Otherwise it starts DynamicClickTask with the post id, user id, creator id
 * and office-build id. Both tasks are also given the row position and the post id.
 */
package com.talnevel.app;

import android.view.View;

class PraiseClickListener implements View.OnClickListener {
	final DynamicListAdapter adapter;
	private final int position;

	PraiseClickListener(DynamicListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.items.get(position).getIsPraise() > 0) {
			new DeleteLikeTask(adapter.activity,position, adapter.items
					.get(position).getId()).execute(new String[] {
					adapter.items.get(position).getId() + "",
					adapter.activity.sharePrefs.getInt("share_p_id", -1) + "" });
		} else {
			new DynamicClickTask(adapter.activity,position, adapter.items
					.get(position).getId()).execute(new String[] {
					adapter.items.get(position).getId() + "",
					adapter.activity.sharePrefs.getInt("share_p_id", -1) + "",
					adapter.items.get(position).getCreId() + "",adapter.items.get(position).getOfficeBuildId()+"" });
		}
	}
}
