/*
 * Fills a grid of chat members for a permission list: member avatar tiles, plus special add and
 * delete tiles marked on the item. The constructor reads the signed-in identity's sysid from the
 * application and builds a disk-cached avatar loader. getView shows a delete label on every member
 * except the signed-in one, and only while delete state is on. Tapping that label reports the
 * position to a registered OnGridViewImageListener, with the member's sysid placed in the view's
 * tag.
 */
package com.talnevel.app.qky.app.modules.office.backstage.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.global.helper.BitmapHelper;
import com.talnevel.app.qky.app.global.listener.CustomBitmapLoadCallBack;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.model.conversation.ChatMember;
import com.talnevel.app.qky.core.widget.image.RoundAngleImageView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.core.BitmapSize;

import java.util.List;

public class PermissionMemberAdapter extends ArrayAdapter<ChatMember> {
	private LayoutInflater layoutInflater;
	private BitmapUtils mBitmapUtils;

	private boolean isDeleteState = false;
	private QKYApplication mQkyApplication;
	/**
	 * Created empty in the constructor and exposed publicly for callers to fill.
	 */
	public AbRequestParams mAbRequestParams;
	/**
	 * Sysid of the signed-in identity, left null when the application has no identity list or
	 * identity. A member with this sysid never gets a delete label.
	 */
	private String mSysid;
	private int res;

	class ViewHolder {
		RoundAngleImageView avatar;
		TextView name;
		ImageView deletelabel;
	}

	public PermissionMemberAdapter(Context context, int resource, List<ChatMember> users) {
		super(context, resource, users);
		this.mContext = context;
		layoutInflater = LayoutInflater.from(mContext);
		// The cast needs the application context to be a QKYApplication, or it throws
		// ClassCastException.
		mQkyApplication = (QKYApplication) mContext.getApplicationContext();
		mAbRequestParams = new AbRequestParams();
		if (mQkyApplication.getmIdentityList() != null && mQkyApplication.getmIdentityList().getIdentity() != null) {
			mSysid = mQkyApplication.getmIdentityList().getIdentity().getSysid();
		}
		this.res = resource;
		mBitmapUtils = BitmapHelper.getDiskBitmapUtils(mContext, Environment.getExternalStorageDirectory() + "/QiKeYun/ImageCache");
		mBitmapUtils.configDefaultLoadingImage(2130838364);
		mBitmapUtils.configDefaultLoadFailedImage(2130838363);
		mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		mBitmapUtils.configDefaultBitmapMaxSize(new BitmapSize(160, 160));
	}

	private Context mContext;
	/**
	 * Receives delete-label taps; with none set, a tap does nothing.
	 */
	OnGridViewImageListener mGridViewImageListener;

	public interface OnGridViewImageListener {
		public void onGridViewImageClick(View view, int position);
	}

	public void setmGridViewImageListener(OnGridViewImageListener gridViewImageListener) {
		mGridViewImageListener = gridViewImageListener;
	}

	@Override
	public View getView(final int i, View convertView, ViewGroup viewGroup) {
		if (convertView == null) {
			convertView = layoutInflater.inflate(res, null);
		}
		// The holder is found by tag, not by whether the view is new, so any view without a holder
		// tag is set up fresh.
		ViewHolder viewHolder = (ViewHolder) convertView.getTag();
		if (null == viewHolder) {
			viewHolder = new ViewHolder();
			viewHolder.avatar = (RoundAngleImageView) convertView.findViewById(2131231133);
			viewHolder.name = (TextView) convertView.findViewById(2131231135);
			viewHolder.deletelabel = (ImageView) convertView.findViewById(2131233237);

			convertView.setTag(viewHolder);
		} else {
			// A recycled tile is reset to the placeholder avatar and an empty name before binding.
			viewHolder.avatar.setImageResource(2130838263);
			viewHolder.name.setText("");
		}

		final ChatMember item = getItem(i);
		if (item != null) {
			// Add and delete tiles get a fixed icon and no label, and INVISIBLE keeps the name's
			// space so tiles stay aligned with member tiles.
			if (item.isAdd()) {
				viewHolder.name.setVisibility(View.INVISIBLE);
				viewHolder.deletelabel.setVisibility(View.GONE);
				viewHolder.avatar.setImageResource(2130838261);
			} else if (item.isDelete()) {
				viewHolder.name.setVisibility(View.INVISIBLE);
				viewHolder.deletelabel.setVisibility(View.GONE);
				viewHolder.avatar.setImageResource(2130838262);
			} else {
				Member member = item.getUser();
				if (member != null) {
					// While delete state is on, every member but the signed-in one gets the label.
					// If mSysid is null, equals returns false and every member gets one.
					if (isDeleteState) {
						if (!member.getSysid().equals(mSysid)) {
							viewHolder.deletelabel.setVisibility(View.VISIBLE);
						} else {
							viewHolder.deletelabel.setVisibility(View.GONE);
						}
					} else {
						viewHolder.deletelabel.setVisibility(View.GONE);
					}
					// The name is made visible again because a recycled view may come from an add
					// or delete tile, where it was hidden.
					viewHolder.name.setVisibility(View.VISIBLE);
					if (member.getUser_name() != null) {
						viewHolder.name.setText(member.getUser_name());
					} else {
						viewHolder.name.setText("");
					}
					String icon = member.getUserhead_160();
					if (!TextUtils.isEmpty(icon)) {
						mBitmapUtils.display(viewHolder.avatar, member.getUserhead_160(), new CustomBitmapLoadCallBack(false));
					} else {
						viewHolder.avatar.setImageResource(2130838263);
					}
				} else {
					viewHolder.deletelabel.setVisibility(View.GONE);
					viewHolder.avatar.setImageResource(2130838263);
				}
			}
		} else {
			viewHolder.deletelabel.setVisibility(View.GONE);
			viewHolder.avatar.setImageResource(2130838263);
		}

		// The listener is attached only when the label shows, and it captures this position and
		// item.
		if (viewHolder.deletelabel.getVisibility() == View.VISIBLE) {
			viewHolder.deletelabel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (mGridViewImageListener != null) {
						// Passes the removed member's sysid through the clicked view's tag,
						// because the callback receives only the view and the position.
						view.setTag(item.getUser().getSysid());
						mGridViewImageListener.onGridViewImageClick(view, i);
					}
				}
			});
		}

		return convertView;
	}

	public boolean isDeleteState() {
		return isDeleteState;
	}

	/**
	 * Does not redraw the grid itself; labels change only when rows are next bound.
	 */
	public void setDeleteState(boolean isDeleteState) {
		this.isDeleteState = isDeleteState;
	}
}
