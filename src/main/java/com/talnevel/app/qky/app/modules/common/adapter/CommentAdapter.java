/*
 * Binds comment items to list rows: the poster's name and avatar, a formatted time, a label chosen
 * by the comment's origin code, and content with smiley spans. Each row's views are found once and
 * kept in a CommentViewHolder stored as the row's tag, so recycled rows skip the lookups. The ids
 * set through setIds and setEventCreatIds decide whether a row shows its delete control and
 * divider. Delete and reply taps are passed to the registered listener with the row position.
 */
package com.talnevel.app.qky.app.modules.common.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ab.image.AbImageLoader;
import com.talnevel.app.qky.app.model.personal.UserInfo;
import com.talnevel.app.qky.app.model.space.DynamicComment;
import com.talnevel.app.qky.app.utils.MemberUtils;
import com.talnevel.app.qky.app.utils.SmileUtils;
import com.talnevel.app.qky.core.utils.DateUtils;
import com.talnevel.app.qky.core.widget.image.RoundAngleImageView;

import java.util.List;

public class CommentAdapter extends ArrayAdapter<DynamicComment> {

	private LayoutInflater mLayoutInflater;
	private int res;
	private Context mContext;
	/**
	 * Compared with each comment's ids, and with mEventCreatIds, to decide whether the delete
	 * control and divider line are shown.
	 */
	private String mIds = "";
	private AbImageLoader mAbImageLoader = null;
	private String mEventCreatIds = "";
	OnCommentProcessListener mCommentProcessListener;

	public CommentAdapter(Context context, int resource,
			List<DynamicComment> objects) {
		super(context, resource, objects);
		res = resource;
		mContext = context;
		mLayoutInflater = LayoutInflater.from(mContext);
		
		// Avatars are decoded to at most 160 by 160, with separate placeholder images for loading,
		// failure and an empty address.
		mAbImageLoader = new AbImageLoader(mContext);
		mAbImageLoader.setMaxWidth(160);
		mAbImageLoader.setMaxHeight(160);
		mAbImageLoader.setLoadingImage(2130838364);
		mAbImageLoader.setErrorImage(2130838363);
		mAbImageLoader.setEmptyImage(2130838365);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CommentViewHolder mViewHodler = null;
		// Only a freshly inflated row needs its views looked up; a recycled row carries its holder
		// in the tag.
		if (convertView == null) {
			mViewHodler = new CommentViewHolder(this);
			convertView = mLayoutInflater.inflate(res, null);

			mViewHodler.avatar = (RoundAngleImageView) convertView
					.findViewById(2131231861);
			mViewHodler.name = (TextView) convertView
					.findViewById(2131231135);
			mViewHodler.time = (TextView) convertView
					.findViewById(2131231863);
			mViewHodler.content = (TextView) convertView
					.findViewById(2131231865);
			mViewHodler.comfrom = (TextView) convertView
					.findViewById(2131231864);
			mViewHodler.delete = (TextView) convertView
					.findViewById(2131230907);
			mViewHodler.line = convertView.findViewById(2131231810);
			mViewHodler.reply = (TextView) convertView.findViewById(2131233240);
			convertView.setTag(mViewHodler);
		} else {
			mViewHodler = (CommentViewHolder) convertView.getTag();
		}

		UserInfo user = null;
		String time;
		DynamicComment comment = getItem(position);
		if (comment != null) {
			user = comment.getUser();
			time = comment.getCreatetime();
			time = DateUtils.formatDate(time);
			mViewHodler.time.setText(time);
			
			// Origin codes "0", "1" and "2" each pick a string resource; any other value, null
			// included, clears the label so a recycled row does not keep an old one.
			if("0".equals(comment.getComefrom())) {
				mViewHodler.comfrom.setText(2131165719);
			} else if("1".equals(comment.getComefrom())) {
				mViewHodler.comfrom.setText(2131165720);
			} else if("2".equals(comment.getComefrom())) {
				mViewHodler.comfrom.setText(2131165721);
			} else {
				mViewHodler.comfrom.setText("");
			}
			
			if (!TextUtils.isEmpty(comment.getContent())) {
				Spannable span = SmileUtils.getSmiledText(mContext,
						comment.getContent());
				// The return value of getColorText is not used, so it only affects the row through
				// changes made to span itself.
				MemberUtils mu = new MemberUtils();
				mu.getColorText(mContext, span);
				mViewHodler.content.setText(span, TextView.BufferType.SPANNABLE);
			}
			else {
				mViewHodler.content.setText("");
			}
		}

		if (user != null) {
			if(user.getUser_name() != null){
				mViewHodler.name.setText(user.getUser_name());
			}else{
				mViewHodler.name.setText("");
			}
			
			if (user.getUserhead_160() != null) {
				mAbImageLoader.display(mViewHodler.avatar, user.getUserhead_160());
			} else {
				mViewHodler.avatar.setImageResource(2130838277);
			}

			// comment is not null here, because user is only set from a non-null comment.
			String infoIds = comment.getIds();
			if (mIds.equals(infoIds) || mIds.equals(mEventCreatIds)) {
				mViewHodler.delete.setVisibility(View.VISIBLE);
				mViewHodler.line.setVisibility(View.VISIBLE);
			} else {
				mViewHodler.delete.setVisibility(View.GONE);
				mViewHodler.line.setVisibility(View.GONE);
			}
		} else {
			mViewHodler.name.setText("");
			mViewHodler.avatar.setImageResource(2130838277);
			// Applies the same delete rule as above when the comment has no user, and hides the
			// controls when the item itself is null.
			int visibility = comment != null && (mIds.equals(comment.getIds()) || mIds.equals(mEventCreatIds)) ? View.VISIBLE : View.GONE;
			mViewHodler.delete.setVisibility(visibility);
			mViewHodler.line.setVisibility(visibility);
		}
		
		// Listeners are set again on every bind so the captured position matches the item now in
		// this row. The listener field is read at click time, so one registered after binding
		// still gets the call.
		mViewHodler.delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mCommentProcessListener != null){
					mCommentProcessListener.onDeleteClick(position);
				}
			}
		});
		
		mViewHodler.reply.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mCommentProcessListener != null){
					mCommentProcessListener.onReplyClick(position);
				}
			}
		});

		return convertView;
	}

	/**
	 * Rows already on screen show the new value only after they are bound again.
	 */
	public void setIds(String ids) {
		mIds = ids;
	}
	
	public void setEventCreatIds(String creatorid) {
		mEventCreatIds = creatorid;
	}

	public void setCommentClickListener(
			OnCommentProcessListener commentProcessListener) {
		mCommentProcessListener = commentProcessListener;
	}

	/**
	 * Each callback receives the adapter position of the tapped row, which can be passed to
	 * getItem.
	 */
	public interface OnCommentProcessListener {
		//动态评论回复
		public void onReplyClick(int pos);
		//动态评论删除
		public void onDeleteClick(int pos);
	}
}
