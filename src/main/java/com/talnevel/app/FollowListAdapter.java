/*
 * Lists the follow-up records held in GrabDeatilActivity.follows, showing each one's content and
 * creation time, and reads that list live on every call.
 */
package com.talnevel.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnevel.app.model.FollowModel;

/**
 * 抢单详情中的跟进记录
 */
class FollowListAdapter extends BaseAdapter {
	final GrabDeatilActivity activity;

	FollowListAdapter(GrabDeatilActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.follows.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.follows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View layout = convertView;
		if (layout == null) {
			// Inflates only when no row is recycled; both text fields are reset each time so
			// reused rows show the right record.
			layout = activity.getLayoutInflater().inflate(R.layout.message_item, null);
		}
		FollowModel follow = activity.follows.get(position);
		((TextView) layout.findViewById(R.id.message_item_content_view)).setText(follow
				.getContent());
		((TextView) layout.findViewById(R.id.message_item_time_view)).setText(follow
				.getCreTime());
		return layout;
	}
}
