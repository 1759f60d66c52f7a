/*
 * List adapter that shows each message's title and creation time. Its list is replaced as a whole
 * by refreshListView, and rows are inflated from message_item only when no recycled view is passed
 * in.
 */
package com.talnevel.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnevel.app.model.MessageModel;

import java.util.ArrayList;
import java.util.List;

class MessageListAdapter extends BaseAdapter {

	final MessageActivity activity;
	/**
	 * Starts empty, so getCount returns 0 until the first refresh.
	 */
	private List<MessageModel> messages = new ArrayList<MessageModel>();

	MessageListAdapter(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(
					R.layout.message_item, null);
		}
		TextView titleView = (TextView) convertView
				.findViewById(R.id.message_item_content_view);
		TextView timeView = (TextView) convertView
				.findViewById(R.id.message_item_time_view);
		titleView.setText(messages.get(position).getTitle());
		timeView.setText(messages.get(position).getCreTime());
		// Stores the row's MessageModel as the view tag, so whoever receives the row view can get
		// its item back.
		convertView.setTag(messages.get(position));
		return convertView;
	}

	/**
	 * Keeps the passed list itself rather than a copy, so later changes to that list appear after
	 * the next notifyDataSetChanged.
	 */
	public void refreshListView(List<MessageModel> messages) {
		this.messages = messages;
		notifyDataSetChanged();
	}
}
