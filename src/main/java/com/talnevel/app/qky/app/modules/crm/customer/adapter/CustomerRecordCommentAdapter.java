/*
 * Renders the comments on a CRM record as list rows, reusing recycled views through a ViewHolder
 * stored in the tag. Each row shows the author's name and avatar, a relative or absolute time, the
 * source device, and the content with emoji spans passed through MemberUtils.getColorText.
 */
package com.talnevel.app.qky.app.modules.crm.customer.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ab.image.AbImageLoader;
import com.ab.util.AbDateUtil;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.model.crm.Comment;
import com.talnevel.app.qky.app.utils.MemberUtils;
import com.talnevel.app.qky.app.utils.SmileUtils;
import com.talnevel.app.qky.core.utils.DateUtils;
import com.talnevel.app.qky.core.widget.image.RoundAngleImageView;

import java.util.List;

public class CustomerRecordCommentAdapter extends ArrayAdapter<Comment> {
	private Context mContext;
	private int res;
	private AbImageLoader mAbImageLoader = null;
	private LayoutInflater mLayoutInflater;

	public CustomerRecordCommentAdapter(Context context, int TextViewResourceId, List<Comment> objects) {
		super(context, TextViewResourceId, objects);
		this.res = TextViewResourceId;
		this.mContext = context;
		mLayoutInflater = LayoutInflater.from(mContext);
		// Avatars are decoded at most 160 by 160, with placeholders for loading, error and empty
		// URLs.
		mAbImageLoader = new AbImageLoader(mContext);
		mAbImageLoader.setMaxWidth(160);
		mAbImageLoader.setMaxHeight(160);
		mAbImageLoader.setLoadingImage(R.drawable.image_loading1);
		mAbImageLoader.setErrorImage(R.drawable.image_loading);
		mAbImageLoader.setEmptyImage(R.drawable.image_loading2);
	}

	class ViewHolder {
		RoundAngleImageView avatar;
		TextView name;
		TextView time;
		TextView content;
		TextView comfrom;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// New rows are inflated and tagged; recycled rows reuse their holder, so every field below
		// is reset on each path.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mLayoutInflater.inflate(res, null);
			holder.avatar = (RoundAngleImageView) convertView.findViewById(R.id.head);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.time = (TextView) convertView.findViewById(R.id.starttime);
			holder.content = (TextView) convertView.findViewById(R.id.text);
			holder.comfrom = (TextView) convertView.findViewById(R.id.comefrom);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Comment item = getItem(position);
		if (item != null) {
			Member member = item.getUser();
			String date = item.getCreatetime();
			// Picks the time format: today gives a relative time; yesterday gives "昨天" plus HH:mm;
			// another day this year gives MM-dd HH:mm; earlier years give the full yyyy-MM-dd
			// HH:mm.
			if (!TextUtils.isEmpty(date)) {
				if (DateUtils.isThisYear(date)) {
					if (DateUtils.isToday(date)) {
						// Milliseconds elapsed between the comment time and now, as computed by
						// DateUtils.
						long currTimeMillis = DateUtils.getOffectCurrentMillis(date);
						// The offset is in milliseconds. Under 60,000 shows "刚刚", 150,000 shows 2
						// minutes and 7,500,000 shows 2 hours. A negative offset also shows "刚刚".
						if (currTimeMillis < (60 * 1000)) {
							holder.time.setText("刚刚");
						} else if (currTimeMillis < (60 * 60 * 1000)) {
							// Integer division truncates, so 3,599,999 ms, the largest value in
							// this branch, shows 59 minutes.
							holder.time.setText((int) (currTimeMillis / (1000 * 60)) + "分钟前");
						} else {
							// From 3,600,000 ms on, whole hours are shown; 3,600,000 shows 1.
							holder.time.setText((int) (currTimeMillis / (1000 * 60 * 60)) + "小时前");
						}
					} else if (DateUtils.isYesterday(date)) {
						holder.time.setText("昨天 " + AbDateUtil.getStringByFormat(date,"HH:mm"));
					} else {
						holder.time.setText(AbDateUtil.getStringByFormat(date,"MM-dd HH:mm"));
					}
				} else {
					holder.time.setText(AbDateUtil.getStringByFormat(item.getCreatetime(),"yyyy-MM-dd HH:mm"));
				}
			} else {
				holder.time.setText("");
			}
			// Uses the same source-code mapping as the record rows: "0", "1" and "2", and blank
			// for anything else.
			if ("0".equals(item.getComefrom())) {
				holder.comfrom.setText(R.string.coc_computer1);
			} else if ("1".equals(item.getComefrom())) {
				holder.comfrom.setText(R.string.coc_phone);
			} else if ("2".equals(item.getComefrom())) {
				holder.comfrom.setText(R.string.coc_pad);
			} else {
				holder.comfrom.setText("");
			}
			if (!TextUtils.isEmpty(item.getContent())) {
				Spannable span = SmileUtils.getSmiledText(mContext, item.getContent());
				// getColorText is called on the span before it is set, and its return value is not
				// used.
				new MemberUtils().getColorText(mContext, span);
				holder.content.setText(span, TextView.BufferType.SPANNABLE);
			} else {
				holder.content.setText("");
			}
			// Name and avatar are reset on every path, including a null member, so a recycled row
			// never shows the previous comment's author.
			if (null != member) {
				if (null != member.getUser_name()) {
					holder.name.setText(member.getUser_name());
				} else {
					holder.name.setText("");
				}
				if (null != member.getUserhead_160()) {
					mAbImageLoader.display(holder.avatar, member.getUserhead_160());
				} else {
					holder.avatar.setImageResource(R.drawable.menu_contact_head);
				}
			} else {
				holder.name.setText("");
				holder.avatar.setImageResource(R.drawable.menu_contact_head);
			}

		}
		return convertView;
	}

}
