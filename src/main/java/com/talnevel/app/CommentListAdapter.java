/*
 * Feeds the comment list of the activity's current dynamic into a list view, reading it from the
 * activity on every call, so the rows follow whatever dynamic object the activity holds. getView
 * reuses or inflates a row, fills avatar, name, text and time, and tags the row with its comment
 * model, which CommentItemClickListener3 later reads to pick a menu.
 */
package com.talnevel.app;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnevel.app.view.CircularImage;

class CommentListAdapter extends BaseAdapter{
	final CompanyRingDynamicDetailActivity activity;

	CommentListAdapter(CompanyRingDynamicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// Throws NullPointerException if the dynamic or its comment list is null, so both must be
		// set before the list is shown.
		return activity.dynamic.getCommentList().size();
	}

	@Override
	public Object getItem(int position) {
		return activity.dynamic.getCommentList().get(position);
	}

	@Override
	public long getItemId(int arg0) {
		
		// Every row reports id 0, so the id argument in item-click callbacks says nothing; use the
		// position or the view tag instead.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reused rows are refilled in full below, so content from a recycled row does not carry
		// over.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.activity_dynamic_reply_item, null);
		}
		CircularImage headImage = (CircularImage)convertView.findViewById(R.id.acativity_dynamic_recily_iv);
		TextView userName = (TextView)convertView.findViewById(R.id.activity_dynamic_reply_tv);
		TextView contents = (TextView)convertView.findViewById(R.id.acativity_dynamic_content_tv);
		TextView createTime  = (TextView)convertView.findViewById(R.id.reply_create_time_tv);
		
		// A null or empty photo path falls back to the default head image; otherwise the path is
		// appended to the server root and loaded by bitmapUtils.
		if (activity.dynamic.getCommentList().get(position).getCrePhoto() != null && !"".equals(activity.dynamic.getCommentList().get(position).getCrePhoto())) {
			activity.bitmapUtils.display(headImage, "http://manage.portal.example/"+activity.dynamic.getCommentList().get(position).getCrePhoto());
		}else{
			headImage.setImageResource(R.drawable.default_head);
		}
		userName.setText(activity.dynamic.getCommentList().get(position).getCreName());
		// 直接评论动态时不显示“回复某人”
		if (activity.dynamic.getCreId() == activity.dynamic.getCommentList().get(position).getReceiveId()) {
			// Here the receiver equals the dynamic's creator, e.g. creator 7 and receiver 7, so
			// only the text is shown; receiver 9 would take the else branch, which puts the
			// receiver's name before the text.
			contents.setText(Html.fromHtml("<font color='black'>"+activity.dynamic.getCommentList().get(position).getContent()+"</font>"));
		}else{
			contents.setText(Html.fromHtml("<font color='black'>回复</font>"+activity.dynamic.getCommentList().get(position).getReceiveName()+":"+"<font color='black'>"+activity.dynamic.getCommentList().get(position).getContent()+"</font>"));
		}
		createTime.setText(activity.dynamic.getCommentList().get(position).getCreTime());
		// CommentItemClickListener3 reads this tag to learn the comment's creator and id.
		convertView.setTag(activity.dynamic.getCommentList().get(position));
		return convertView;
	}

}
