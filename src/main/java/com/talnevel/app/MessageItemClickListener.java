/*
 * Opens a tapped company message. It first starts a MarkMessageReadTask with the current user id
 * and the message id. It then opens the detail screen with the title, the content, the id as a
 * string and an intype of "1". All message data is read from the row's tag.
 */
package com.talnevel.app;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talnevel.app.model.CompanyMessageModel;

class MessageItemClickListener implements
		AdapterView.OnItemClickListener {

	final CompanyMessageListActivity activity;
	MessageItemClickListener(CompanyMessageListActivity companyMessageListActivity) {
		this.activity=companyMessageListActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Rows at or past the end of the messages list return early, so only rows backed by a
		// message reach the tag casts below.
		if (position >= this.activity.messages.size()) {
			return;
		}
		new MarkMessageReadTask(activity).execute(new String[] {
				activity.sharedPrefs.getInt("share_p_id", -1) + "",
				((CompanyMessageModel) view.getTag()).getId() + "" });
		Intent intent = new Intent(activity, MessageDetailActivity.class);
		intent.putExtra("title", ((CompanyMessageModel) view.getTag()).getTitle());
		intent.putExtra("content", ((CompanyMessageModel) view.getTag()).getContent());
		intent.putExtra("id", ((CompanyMessageModel) view.getTag()).getId() + "");
		intent.putExtra("intype", "1");
		activity.startActivity(intent);

	}
}
