/*
 * Binds each comment to a recycled list row: the author's name and avatar, a relative or dated
 * time, a source label, and the message text with smileys and colouring. getView keeps a
 * ViewHolder in each row's tag. For a non-null comment it overwrites the time, source and content,
 * using empty text when a value is missing. The avatar loader is shared by all rows and caps
 * decoded images at 160 by 160.
 */
package com.talnevel.app.qky.app.modules.office.space.adapter;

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
import com.talnevel.app.qky.app.model.personal.UserInfo;
import com.talnevel.app.qky.app.model.space.DynamicComment;
import com.talnevel.app.qky.app.utils.MemberUtils;
import com.talnevel.app.qky.app.utils.SmileUtils;
import com.talnevel.app.qky.core.utils.DateUtils;
import com.talnevel.app.qky.core.widget.image.RoundAngleImageView;

import java.util.List;

public class DynamicCommentAdapter extends ArrayAdapter<DynamicComment> {
	private Context mContext;
	private int res;
	private LayoutInflater mLayoutInflater;
	private AbImageLoader mAbImageLoader;

	public DynamicCommentAdapter(Context context, int resource, List<DynamicComment> objects) {
		super(context, resource, objects);
		res = resource;
		mContext = context;
		mLayoutInflater = LayoutInflater.from(mContext);
		mAbImageLoader = new AbImageLoader(mContext);
		// Loaded avatars are limited to 160 pixels on each side; the three placeholders cover
		// loading, failure and an empty address.
		mAbImageLoader.setMaxWidth(160);
		mAbImageLoader.setMaxHeight(160);
		mAbImageLoader.setLoadingImage(R.drawable.image_loading_mid);
		mAbImageLoader.setErrorImage(R.drawable.image_failed_mid);
		mAbImageLoader.setEmptyImage(R.drawable.image_no_mid);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;
		// A row is inflated only when none is recycled; its child views are cached in a holder set
		// as the tag, so later calls skip findViewById.
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = mLayoutInflater.inflate(res, null);
			mHolder.avatar = (RoundAngleImageView) convertView.findViewById(R.id.riv_avatar);
			mHolder.name = (TextView) convertView.findViewById(R.id.item_receipient_name);
			mHolder.time = (TextView) convertView.findViewById(R.id.item_dynamic_comment_time);
			mHolder.content = (TextView) convertView.findViewById(R.id.item_dynamic_comment_content);
			mHolder.comfrom = (TextView) convertView.findViewById(R.id.item_dynamic_comment_comefrom);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		// Stays null for a null item, and name and avatar are then reset to their defaults.
		UserInfo mUserInfo = null;
		DynamicComment mComment = getItem(position);
		if (mComment != null) {
			mUserInfo = mComment.getUser();
			String time = mComment.getCreatetime();
			if (!TextUtils.isEmpty(time)) {
				// Picks the label by age: today gives a relative form, yesterday gives the
				// yesterday word plus HH:mm, earlier this year gives MM-dd HH:mm, and other years
				// give the full yyyy-MM-dd HH:mm.
				if (DateUtils.isThisYear(time)) {
					if (DateUtils.isToday(time)) {
						long millis = DateUtils.getOffectCurrentMillis(time);
						// Integer division rounds down. For example, 2,700,000 ms is at least
						// 60,000 and below 3,600,000, so the label reads 45 minutes ago.
						// 12,000,000 ms falls to the hours branch and gives 3 hours. Anything
						// under 60,000 ms shows the just-now text.
						if (millis < 60000) {
							mHolder.time.setText("刚刚");
						} else if (millis < 3600000) {
							int mints = (int) (millis / 60000);
							mHolder.time.setText("" + mints + "分钟前");
						} else {
							int hours = (int) (millis / 3600000);
							mHolder.time.setText("" + hours + "小时前");
						}

					} else if (DateUtils.isYesterday(time)) {
						mHolder.time.setText("昨天 " + AbDateUtil.getStringByFormat(time, "HH:mm"));
					} else {
						mHolder.time.setText(AbDateUtil.getStringByFormat(time, "MM-dd HH:mm"));
					}
				} else {
					mHolder.time.setText(AbDateUtil.getStringByFormat(mComment.getCreatetime(), "yyyy-MM-dd HH:mm"));
				}
			} else {
				mHolder.time.setText("");
			}

			// Only the codes "0", "1" and "2" map to label resources; any other value, including
			// null, clears the label.
			if ("0".equals(mComment.getComefrom())) {
				mHolder.comfrom.setText(R.string.dynamic_comefrom_0);
			} else if ("1".equals(mComment.getComefrom())) {
				mHolder.comfrom.setText(R.string.dynamic_comefrom_1);
			} else if ("2".equals(mComment.getComefrom())) {
				mHolder.comfrom.setText(R.string.dynamic_comefrom_2);
			} else {
				mHolder.comfrom.setText("");
			}
			if (!TextUtils.isEmpty(mComment.getContent())) {
				// The span from SmileUtils is passed to MemberUtils.getColorText and then shown as
				// SPANNABLE; any value getColorText returns is not used.
				Spannable span = SmileUtils.getSmiledText(mContext, mComment.getContent());
                MemberUtils mm = new MemberUtils();
                mm.getColorText(mContext,span);
				mHolder.content.setText(span, TextView.BufferType.SPANNABLE);
			}else{
				mHolder.content.setText("");
			}
		}

		// Name and avatar are reset when the user or a field is missing, so a recycled row does
		// not keep the previous author.
		if (mUserInfo != null) {
			if (mUserInfo.getUser_name() != null) {
				mHolder.name.setText(mUserInfo.getUser_name());
			} else {
				mHolder.name.setText("");
			}
			if (mUserInfo.getUserhead_160() != null) {
				mAbImageLoader.display(mHolder.avatar, mUserInfo.getUserhead_160());
			} else {
				mHolder.avatar.setImageResource(R.drawable.person_photo);
			}
		} else {
			mHolder.name.setText("");
			mHolder.avatar.setImageResource(R.drawable.person_photo);
		}

		return convertView;
	}

	private class ViewHolder {
		TextView name;
		TextView time;
		TextView content;
		TextView comfrom;
		RoundAngleImageView avatar;
	}
}
