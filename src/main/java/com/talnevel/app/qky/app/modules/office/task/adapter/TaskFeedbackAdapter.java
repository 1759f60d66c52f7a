/*
 * Binds TaskFeedback entries to list rows showing the poster's name and avatar, the creation time
 * and the event content. Every getView call inflates a new row from the constructor's layout id
 * and looks up its views, ignoring any convertView passed in. Avatars load through one
 * AbImageLoader capped at 160 pixels.
 */
package com.talnevel.app.qky.app.modules.office.task.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ab.image.AbImageLoader;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.model.personal.UserInfo;
import com.talnevel.app.qky.app.model.task.TaskFeedback;
import com.talnevel.app.qky.core.widget.image.RoundAngleImageView;

import java.util.List;

public class TaskFeedbackAdapter extends ArrayAdapter<TaskFeedback> {

	private int res;
	private Context mContext;
	private LayoutInflater layoutInflater;
	private AbImageLoader mAbImageLoader = null;
	
	public TaskFeedbackAdapter(Context context, int resource, List<TaskFeedback> objects) {
		super(context, resource, objects);
		
		this.res = resource;
		this.mContext = context;
		layoutInflater = LayoutInflater.from(mContext);
		
		mAbImageLoader = new AbImageLoader(mContext);
		mAbImageLoader.setMaxWidth(160);
		mAbImageLoader.setMaxHeight(160);
		mAbImageLoader.setLoadingImage(2130838364);
		mAbImageLoader.setErrorImage(2130838363);
		mAbImageLoader.setEmptyImage(2130838365);
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Because each row is new, any field skipped below, such as name and avatar when the user
		// is null, keeps the layout's own default.
		convertView = layoutInflater.inflate(res, null);
		RoundAngleImageView avatar = (RoundAngleImageView) convertView.findViewById(R.id.avatar);
		TextView name = (TextView) convertView.findViewById(R.id.name);
		TextView createDateLabel = (TextView) convertView.findViewById(R.id.create_date_label);
		TextView contentTextView = (TextView) convertView.findViewById(2131233468);

		TaskFeedback item = getItem(position);
		UserInfo user = null;
		// When the item is null, user stays null, so the user block below is skipped as well.
		if (item != null) {
			user = item.getUser();

			if (item.getCreatetime() != null) {
				createDateLabel.setText(item.getCreatetime());
			} else {
				createDateLabel.setText("");
			}
			
			if (item.getEvent_content() != null) {
				contentTextView.setText(item.getEvent_content());
			} else {
				contentTextView.setText("");
			}
			
		}

		if (user != null) {
			

			if (user.getUser_name() != null) {
				name.setText(user.getUser_name());
			} else {
				name.setText("");
			}
			
			// A null head URL shows default_photo directly instead of going through the loader's
			// empty image.
			if (user.getUserhead_160() != null) {
				mAbImageLoader.display(avatar, user.getUserhead_160());
			} else {
				avatar.setImageResource(R.drawable.default_photo);
			}
			
		}

		return convertView;
	}
	
}
