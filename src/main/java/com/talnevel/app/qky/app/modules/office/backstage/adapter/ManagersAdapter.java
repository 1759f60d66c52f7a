/*
 * Binds members to rows with a rounded avatar, a user name and the member's department role name.
 * The constructor builds a disk-cached bitmap loader under external storage: one placeholder
 * covers loading and failure, and avatars are decoded as RGB_565 at most 160 by 160. getView feeds
 * each member's 160-size avatar URL into it and fills both text lines.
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
import android.widget.TextView;

import com.talnevel.app.qky.app.global.helper.BitmapHelper;
import com.talnevel.app.qky.app.global.listener.CustomBitmapLoadCallBack;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.core.widget.image.RoundAngleImageView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.core.BitmapSize;

import java.util.List;

public class ManagersAdapter extends ArrayAdapter<Member> {
	private LayoutInflater mLayoutInflater;
	private BitmapUtils mBitmapUtils = null;
	private Context mContext;
	private int res;

	public ManagersAdapter(Context cntext, int resource, List<Member> list) {
		super(cntext, resource, list);
		this.mContext = cntext;
		this.res = resource;
		mLayoutInflater = LayoutInflater.from(mContext);
		// 初始化BitmapUtils
		mBitmapUtils = BitmapHelper.getDiskBitmapUtils(mContext, Environment.getExternalStorageDirectory() + "/QiKeYun/ImageCache");
		mBitmapUtils.configDefaultLoadingImage(2130838263);
		mBitmapUtils.configDefaultLoadFailedImage(2130838263);
		// RGB_565 uses two bytes per pixel, which halves the memory each avatar takes compared
		// with ARGB_8888.
		mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		mBitmapUtils.configDefaultBitmapMaxSize(new BitmapSize(160, 160));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row inflates the layout and stores its views in a ViewHolder tag; a recycled row
		// takes the holder back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mLayoutInflater.inflate(res, null);

			holder.mUserHead = (RoundAngleImageView) convertView.findViewById(2131231861);
			holder.mUserName = (TextView) convertView.findViewById(2131231152);
			holder.mUserStage = (TextView) convertView.findViewById(2131233210);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Member item = getItem(position);
		if (item != null) {

			String userheadurl = item.getUserhead_160();
			// An empty URL falls back to the placeholder without a load request, and a recycled
			// row's previous avatar is overwritten on both paths.
			if (!TextUtils.isEmpty(userheadurl)) {
				mBitmapUtils.display(holder.mUserHead, userheadurl, new CustomBitmapLoadCallBack());
			} else {
				holder.mUserHead.setImageResource(2130838263);
			}

			String username = item.getUser_name();
			if (!TextUtils.isEmpty(username)) {
				holder.mUserName.setText(username);
			} else {
				holder.mUserName.setText("");
			}

			// Unlike the plain member list, this third line stays visible and shows the role name.
			// It is cleared when the name is empty, so a recycled row shows no stale role.
			String depart_rolename = item.getDepart_rolename();
			if (!TextUtils.isEmpty(depart_rolename)) {
				holder.mUserStage.setText(depart_rolename);
			} else {
				holder.mUserStage.setText("");
			}
		}
		return convertView;
	}

	class ViewHolder {
		RoundAngleImageView mUserHead;
		TextView mUserName;
		TextView mUserStage;
	}
}
