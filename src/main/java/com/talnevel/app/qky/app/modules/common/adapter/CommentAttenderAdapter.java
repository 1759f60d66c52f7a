/*
 * Binds members to rows that show an avatar and a user name. Images are loaded through a
 * disk-backed BitmapUtils in an image cache folder on external storage. Each image is decoded as
 * RGB_565 at most 160 by 160, with default loading and failure images.
 */
package com.talnevel.app.qky.app.modules.common.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnevel.app.qky.app.global.helper.BitmapHelper;
import com.talnevel.app.qky.app.global.listener.CustomBitmapLoadCallBack;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.core.BitmapSize;

import java.util.List;

public class CommentAttenderAdapter extends ArrayAdapter<Member> {

	private int res;
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private BitmapUtils mBitmapUtils = null;

	/**
	 * These are fields shared by every row, so they only hold the views of the row bound most
	 * recently.
	 */
	TextView name;
	ImageView image;

	public CommentAttenderAdapter(Context context, int resource,
			List<Member> objects) {
		super(context, resource, objects);
		res = resource;
		mContext = context;
		mLayoutInflater = LayoutInflater.from(mContext);
		
		//获取BitmapUtils实例
		String path = Environment.getExternalStorageDirectory()
				+ "/QiKeYun/ImageCache";
		// The cache path is built from the external storage root, so the cache lives outside the
		// app's private storage.
		mBitmapUtils = BitmapHelper.getDiskBitmapUtils(mContext, path);
		mBitmapUtils.configDefaultLoadingImage(2130838364);
		mBitmapUtils.configDefaultLoadFailedImage(2130838363);
		// RGB_565 uses two bytes per pixel instead of four, which halves the memory each avatar
		// takes.
		mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		mBitmapUtils.configDefaultBitmapMaxSize(new BitmapSize(160, 160));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(res, null);
		}
		// Look the row's views up every time, since a recycled row may be passed in
		image = (ImageView) convertView
				.findViewById(2131233238);
		name = (TextView) convertView.findViewById(2131233239);
		Member member = null;
		member = getItem(position);
		// A null member leaves the row as inflated or as last bound, because nothing is reset.
		if (member != null) {
			
			mBitmapUtils.display(image, member.getUserhead_160(),
					new CustomBitmapLoadCallBack());
			name.setText(member.getUser_name());
			// Appending "" makes the log call print "null" when the user name is missing.
			Log.d("CommentAttenderAdapter", member.getUser_name() + "");
		}

		return convertView;
	}
}
