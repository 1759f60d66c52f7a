/*
 * Binds a list of Event objects into list rows. Each row shows a comment (author, avatar, text and
 * where it was posted from) together with a summary of the post it was made on. getView inflates a
 * row or reuses a recycled one, with the row's child views cached in a ViewHolder kept as the
 * row's tag. It then fills those views from the Event at that position. Each row gets three click
 * listeners that open detail screens and pass the row's Event as an intent extra. For the source
 * area, the numeric event type decides which screen opens.
 */
package com.talnevel.app.qky.app.modules.office.space.message.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.helper.BitmapHelper;
import com.talnevel.app.qky.app.global.listener.CustomBitmapLoadCallBack;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.model.space.Event;
import com.talnevel.app.qky.app.modules.office.space.activity.DynamicDetailActivity;
import com.talnevel.app.qky.app.modules.office.space.activity.EventApprovalDetailActivity;
import com.talnevel.app.qky.app.modules.office.space.activity.EventCrmDetailActivity;
import com.talnevel.app.qky.app.modules.office.space.activity.EventLogDetailActivity;
import com.talnevel.app.qky.app.modules.office.space.activity.EventTaskDetailActivity;
import com.talnevel.app.qky.app.modules.office.space.message.activity.ReplyDetailActivity;
import com.talnevel.app.qky.app.utils.SmileUtils;
import com.talnevel.app.qky.core.utils.DateUtils;
import com.talnevel.app.qky.core.widget.image.ImageLoader;
import com.talnevel.app.qky.core.widget.image.RoundAngleImageView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.core.BitmapSize;

import java.util.List;

// 我的评论
public class ReplyEventAdapter extends ArrayAdapter<Event> {
	/**
	 * Layout resource id passed to the constructor and inflated once for each new row in getView.
	 */
	private int res;
	Context mContext;
	private LayoutInflater mLayoutInflater;
	/**
	 * Disk-backed loader for comment authors' avatars, configured in the constructor with
	 * placeholder images and a size limit.
	 */
	private BitmapUtils mBitmapUtils = null;
	private ImageLoader mAbImageLoader;

	public ReplyEventAdapter(Context context, int resource, List<Event> lists) {
		super(context, resource, lists);
		this.res = resource;
		mContext = context;
		this.mLayoutInflater = LayoutInflater.from(context);
		// The cache folder is built from the external storage root, so cached avatars live under
		// QiKeYun/ImageCache there.
		mBitmapUtils = BitmapHelper.getDiskBitmapUtils(mContext,
				Environment.getExternalStorageDirectory() + "/QiKeYun" + "/ImageCache");
		mBitmapUtils.configDefaultLoadingImage(R.drawable.meizi_bg_empty);
		mBitmapUtils.configDefaultLoadFailedImage(R.drawable.pictures_no);
		// RGB_565 stores 2 bytes per pixel with no alpha, so a 160x160 avatar takes 160*160*2 =
		// 51,200 bytes instead of 102,400 at 4 bytes per pixel.
		mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		mBitmapUtils.configDefaultBitmapMaxSize(new BitmapSize(160, 160));
		// Given the same 160-pixel limit and placeholder drawables as mBitmapUtils, plus a
		// separate image for empty input.
		mAbImageLoader = new ImageLoader(mContext);
		mAbImageLoader.setMaxWidth(160);
		mAbImageLoader.setMaxHeight(160);
		mAbImageLoader.setLoadingImage(R.drawable.meizi_bg_empty);
		mAbImageLoader.setErrorImage(R.drawable.pictures_no);
		mAbImageLoader.setEmptyImage(R.drawable.meizi_empty);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// The findViewById lookups only run when a row is first inflated; recycled rows get the
		// cached views back from their tag.
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(res, null);
			holder = new ViewHolder();
			holder.mIvReplyHead = (RoundAngleImageView) convertView.findViewById(R.id.iv_reply_head);
			holder.mTvCommentName = (TextView) convertView.findViewById(R.id.tv_comment_name);
			holder.mTvReplyContent = (TextView) convertView.findViewById(R.id.tv_comment_reply_content);
			holder.mIvType = (ImageView) convertView.findViewById(R.id.iv_type);
			holder.mTvNameContent = (TextView) convertView.findViewById(R.id.tv_name_content);
			holder.mTvTime = (TextView) convertView.findViewById(R.id.tv_time);
			holder.mIvReplyButton = (ImageView) convertView.findViewById(R.id.iv_reply_button);
			holder.mTvComfrom = (TextView) convertView.findViewById(R.id.tv_comfrom);
			holder.mTvSeeMore = (TextView) convertView.findViewById(R.id.tv_see_more);
			holder.mLlsource = (LinearLayout) convertView.findViewById(R.id.ll_source);
			// The else branch depends on this tag, so every row view this adapter hands out must
			// carry a ViewHolder.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Rows are recycled, so the branches below set text to empty strings rather than leaving
		// views untouched; otherwise a reused row would still show the previous item's values.
		final Event item = getItem(position);
		if (item != null) {
			Member commentUser = item.getCommentuser();
			Member member = item.getUser();
			// The source code is a string: "0", "1" and "2" pick the PC, phone and WeChat labels.
			// Any other value, such as "3", or null clears the label.
			if (item.getCommentcomefrom() != null) {
				if ("0".equals(item.getCommentcomefrom())) {
					holder.mTvComfrom.setText(R.string.mypinglun_comefrom_pc);
				} else if ("1".equals(item.getCommentcomefrom())) {
					holder.mTvComfrom.setText(R.string.mypinglun_comefrom_phone);
				} else if ("2".equals(item.getCommentcomefrom())) {
					holder.mTvComfrom.setText(R.string.mypinglun_comefrom_wechat);
				} else {
					holder.mTvComfrom.setText("");
				}
			} else {
				holder.mTvComfrom.setText("");
			}

			// commentUser supplies the name, avatar and text of the comment line. member, taken
			// from getUser, supplies the name in the source-post summary.
			if (commentUser != null) {
				if (commentUser.getUser_name() != null) {
					holder.mTvCommentName.setText(commentUser.getUser_name());// 回复人的名字
				} else {
					holder.mTvCommentName.setText("");
				}
				if (commentUser.getUserhead_160() != null) {
					// Loads asynchronously into the head view, showing the constructor's loading
					// image first and its failure image if the load fails.
					mBitmapUtils.display(holder.mIvReplyHead, commentUser.getUserhead_160(), new CustomBitmapLoadCallBack());

				} else {
					holder.mIvReplyHead.setImageResource(2130838263);// 回复头像
				}
				if (!TextUtils.isEmpty(item.getCommentcontent())) {
					// 获取到表情的便签回复内容
					if (item.getCommentcontent().length() > 140) {
						holder.mTvSeeMore.setVisibility(View.VISIBLE);// 查看更多显示
						String replycent = item.getCommentcontent().substring(0, 137);
						replycent += "...";
						Spannable span = SmileUtils.getSmiledText(mContext, replycent);
						holder.mTvReplyContent.setText(span, TextView.BufferType.SPANNABLE);// 回复
																							// 内容
					} else {
						holder.mTvSeeMore.setVisibility(View.GONE);// 动态
																	// 查看更多隐藏
						Spannable span = SmileUtils.getSmiledText(mContext, item.getCommentcontent());
						holder.mTvReplyContent.setText(span, TextView.BufferType.SPANNABLE);// 回复
																							// 内容
					}

				} else {
					holder.mTvReplyContent.setText("");
				}
			} else {
				// With no comment author, the name, avatar and text are cleared and see-more is
				// hidden.
				holder.mTvCommentName.setText("");
				holder.mIvReplyHead.setImageDrawable(null);
				holder.mTvReplyContent.setText("");
				holder.mTvSeeMore.setVisibility(View.GONE);
			}

			// 动态的类型
			int mtype = 0;
			// A null or non-numeric event type makes parseInt throw; the exception is swallowed
			// and mtype stays 0, which falls to the default branch.
			try {
				mtype = Integer.parseInt(item.getEventtype());
			} catch (Exception e) {
			}
			if (mtype == 24) {
				// 日报
				holder.mIvType.setImageResource(R.drawable.rizhichakan);
				// For this type the summary does not use the post content. It shows the owner's
				// name plus the first 10 characters of the comment creation time.
				if (item.getCommentcreatetime() != null && member.getUser_name() != null) {
					String timw = item.getCommentcreatetime().substring(0, 10);
					holder.mTvNameContent.setText(member.getUser_name() + ": " + timw + "的日报");

				} else {
					holder.mTvNameContent.setText("");
				}

			} else if (mtype == 21) {
				// 我的任务
				holder.mIvType.setImageResource(R.drawable.pinned_icon_72x72);
				if (item.getContent() != null && member.getUser_name() != null) {
					// Post content over 40 characters is cut to 37 plus "...", giving 40. A
					// 50-character post shows 37 + 3; content of 40 or fewer is shown whole.
					if (item.getContent().length() > 40) {
						String content = item.getContent().subSequence(0, 37) + "...";
						holder.mTvNameContent.setText(member.getUser_name() + ": " + content);
					} else {

						holder.mTvNameContent.setText(member.getUser_name() + ": " + item.getContent());
					}

				} else {
					holder.mTvNameContent.setText("");
				}

			} else if (mtype == 23) {
				// 客户动态
				holder.mIvType.setImageResource(R.drawable.pinned_state_24x24);
				if (item.getContent() != null && member.getUser_name() != null) {
					if (item.getContent().length() > 40) {

						String content = item.getContent().subSequence(0, 37) + "...";
						holder.mTvNameContent.setText(member.getUser_name() + ": " + content);
					} else {

						holder.mTvNameContent.setText(member.getUser_name() + ": " + item.getContent());

					}
				} else {
					holder.mTvNameContent.setText("");
				}

			} else if (mtype == 18) {
				// 我的审批
				holder.mIvType.setImageResource(R.drawable.pinned_icon_55x56);
				if (item.getContent() != null && member.getUser_name() != null) {
					if (item.getContent().length() > 40) {
						String content = item.getContent().subSequence(0, 37) + "...";
						holder.mTvNameContent.setText(member.getUser_name() + ": " + content);
					} else {

						holder.mTvNameContent.setText(member.getUser_name() + ": " + item.getContent());

					}

				} else {
					holder.mTvNameContent.setText("");
				}

			} else if (mtype == 3) {
				// Type 3 uses its own icon but the same 40-character summary rule as the typed
				// branches above.
				holder.mIvType.setImageResource(R.drawable.wen_da);
				if (item.getContent() != null && member.getUser_name() != null) {
					if (item.getContent().length() > 40) {
						String content = item.getContent().subSequence(0, 37) + "...";
						holder.mTvNameContent.setText(member.getUser_name() + ": " + content);
					} else {

						holder.mTvNameContent.setText(member.getUser_name() + ": " + item.getContent());

					}
				} else {
					holder.mTvNameContent.setText("");
				}

			} else {
				// 员工动态 默认
				holder.mIvType.setImageResource(R.drawable.pinned_icon_106x105);
				// Unlike the typed branches, the default branch runs the summary through
				// SmileUtils, so emoji codes in the post content show as images.
				if (item.getContent() != null && member.getUser_name() != null) {
					if (item.getContent().length() > 40) {
						String content = item.getContent().subSequence(0, 37) + "...";
						Spannable span = SmileUtils.getSmiledText(mContext, member.getUser_name() + ": " + content);
						holder.mTvNameContent.setText(span, TextView.BufferType.SPANNABLE);
					} else {
						Spannable span = SmileUtils.getSmiledText(mContext, member.getUser_name() + ": " + item.getContent());
						holder.mTvNameContent.setText(span, TextView.BufferType.SPANNABLE);
					}

				} else {
					holder.mTvNameContent.setText("");
				}

			}

			if (item.getCommentcreatetime() != null) {
				// Here the full creation time goes through DateUtils.formatDate, while the type-24
				// summary uses only its first 10 characters.
				String time = DateUtils.formatDate(item.getCommentcreatetime());
				holder.mTvTime.setText(time);
			} else {
				holder.mTvTime.setText("");
			}

			// Listeners are set again on every getView call so a recycled row opens the item now
			// bound to it. The final item is what the anonymous classes capture.
			holder.mIvReplyButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, ReplyDetailActivity.class);
					// Passing the Event through putExtra requires it to be Parcelable or
					// Serializable. The reply button sends "1" and see-more sends "2" to the same
					// ReplyDetailActivity under the key "type".
					intent.putExtra("mEvent", item);
					intent.putExtra("type", "1");
					mContext.startActivity(intent);

				}
			});
			// 查看更多
			holder.mTvSeeMore.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, ReplyDetailActivity.class);
					intent.putExtra("mEvent", item);
					intent.putExtra("type", "2");
					mContext.startActivity(intent);
				}
			});
			// 来源于 动态类型的跳转
			holder.mLlsource.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The type is parsed again when the click happens, with the same fallback to
					// 0. Types 18, 21, 23 and 24 open their own detail screens. Type 3 and every
					// other code open DynamicDetailActivity.
					int mtype = 0;
					try {
						mtype = Integer.parseInt(item.getEventtype());
					} catch (Exception e) {
					}
					Intent intent = null;
					switch (mtype) {
					case 18:
						intent = new Intent(mContext, EventApprovalDetailActivity.class);
						break;
					case 21:
						intent = new Intent(mContext, EventTaskDetailActivity.class);
						break;
					case 23:
						intent = new Intent(mContext, EventCrmDetailActivity.class);
						break;
					case 24:
						intent = new Intent(mContext, EventLogDetailActivity.class);
						break;
					default:
						intent = new Intent(mContext, DynamicDetailActivity.class);// 员工动态
						break;
					}
					if (intent != null) {
						// The extra key here is "event", whereas the reply screens above receive
						// the item under "mEvent".
						intent.putExtra("event", item);
						Log.d("event", "" + item);

						mContext.startActivity(intent);
					}
				}
			});
		}
		return convertView;
	}

	/**
	 * Holds the row's child views, looked up once when the row is inflated and reused for every
	 * later binding of that row.
	 */
	class ViewHolder {
		RoundAngleImageView mIvReplyHead;
		TextView mTvCommentName;
		TextView mTvReplyContent;
		ImageView mIvType;
		TextView mTvNameContent;
		TextView mTvTime;
		ImageView mIvReplyButton;
		TextView mTvComfrom;
		TextView mTvSeeMore;
		LinearLayout mLlsource;
	}

}
