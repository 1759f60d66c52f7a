/*
 * Renders comments on dynamics for the comment list screen. Each row shows the commenter's avatar,
 * name and time, plus the comment text, or an icon when there is no text. It also shows the
 * commented dynamic as its first image or, when it has no images, as its text. The list starts
 * empty and is replaced wholesale by refreshListView, which CommentListTask calls. Rows are tagged
 * with their model for CommentItemClickListener.
 */
package com.talnevel.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnevel.app.model.DynamicConmentModel;
import com.talnevel.app.view.CircularImage;

import java.util.ArrayList;
import java.util.List;

class DynamicCommentAdapter extends BaseAdapter {

	private final CompanyCommentListActivity activity;

	DynamicCommentAdapter(CompanyCommentListActivity activity) {
		this.activity = activity;
	}

	/**
	 * Starts as an empty list so getCount returns 0 before the first refresh.
	 */
	private List<DynamicConmentModel> comments = new ArrayList<DynamicConmentModel>();

	public int getCount() {
		return comments.size();
	}

	public Object getItem(int aItem) {
		return comments.get(aItem);
	}

	public long getItemId(int aPosition) {
		return 0L;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View layout = convertView;
		if (convertView == null) {
			layout = activity.getLayoutInflater().inflate(
					R.layout.layout_dynamic_comment_item, null);
		}
		CircularImage avatarView = (CircularImage) layout
				.findViewById(R.id.avatarView);
		TextView nameView = (TextView) layout.findViewById(R.id.company_title);
		TextView commentView = (TextView) layout.findViewById(R.id.content);
		ImageView iconView = (ImageView) layout.findViewById(R.id.iconView);
		TextView timeView = (TextView) layout.findViewById(R.id.company_time);
		TextView dynamicContentView = (TextView) layout
				.findViewById(R.id.normalDynamicView);
		ImageView dynamicImageView = (ImageView) layout
				.findViewById(R.id.dynamicView);
		// Each branch below sets the state of both paired views because rows are recycled.
		// Otherwise a reused row would keep the previous comment's image or visibility.
		if (comments.get(position).getCrePhoto() != null
				&& !"".equals(comments.get(position).getCrePhoto())) {
			// crePhoto is treated as a path relative to the server base address and is loaded
			// through the activity's bitmapUtils.
			activity.bitmapUtils.display(avatarView,"http://manage.example/"
							+ comments.get(position).getCrePhoto());
		} else {
			avatarView.setImageResource(R.drawable.default_avatar);
		}
		nameView.setText(comments.get(position).getCreName());
		// A comment with null or empty content is shown as the icon alone.
		if (comments.get(position).getContent() != null
				&& !comments.get(position).getContent().equals("")) {
			iconView.setVisibility(View.GONE);
			commentView.setVisibility(View.VISIBLE);
			commentView.setText(comments.get(position).getContent());
		} else {
			iconView.setVisibility(View.VISIBLE);
			commentView.setVisibility(View.GONE);
		}
		timeView.setText(comments.get(position).getCreTime());
		if (comments.get(position).getImgsList() != null
				&& comments.get(position).getImgsList().size() > 0) {
			dynamicContentView.setVisibility(View.GONE);
			dynamicImageView.setVisibility(View.VISIBLE);
			// Only the first image name is used, appended to the list-image folder on the server.
			activity.bitmapUtils.display(dynamicImageView,
					"http://manage.example/Upload/image/appListImg/"
							+ comments.get(position).getImgsList().get(0));
		} else {
			dynamicContentView.setVisibility(View.VISIBLE);
			dynamicImageView.setVisibility(View.GONE);
			dynamicContentView
					.setText(comments.get(position).getDynamicContent());
		}
		layout.setTag(comments.get(position));
		return layout;
	}

	/**
	 * Keeps the passed list itself rather than a copy, and notifies the ListView so it redraws.
	 */
	public void refreshListView(List<DynamicConmentModel> comments) {
		this.comments = comments;
		this.notifyDataSetChanged();
	}
}
