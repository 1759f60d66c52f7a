/*
 * Shows event thumbnails, one image per row. The constructor gets a BitmapUtils instance from
 * BitmapHelper and sets its loading defaults. getView reuses a holder stored in the row's tag and
 * asks BitmapUtils to load each item's small-image address into that row's ImageView, with
 * CustomBitmapLoadCallBack handling the result.
 */
package com.talnevel.app.qky.app.modules.office.space.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.helper.BitmapHelper;
import com.talnevel.app.qky.app.global.listener.CustomBitmapLoadCallBack;
import com.talnevel.app.qky.app.model.space.Eventson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.core.BitmapSize;

import java.util.List;

public class DynamicImageAdapter extends ArrayAdapter<Eventson> {
	private Context mContext;
	private int res;
	private LayoutInflater mLayoutInflater;

	private BitmapUtils mBitmapUtils = null;

	public DynamicImageAdapter(Context context, int resource, List<Eventson> objects) {
		super(context, resource, objects);
		res = resource;
		mContext = context;
		mLayoutInflater = LayoutInflater.from(mContext);
		
		// Sets placeholders for loading and for failure, RGB_565 decoding (2 bytes per pixel, half
		// of ARGB_8888), and a 160 by 160 size limit, so thumbnails stay small in memory.
		mBitmapUtils = BitmapHelper.getBitmapUtils(mContext);
		mBitmapUtils.configDefaultLoadingImage(R.drawable.image_loading_mid);
		mBitmapUtils.configDefaultLoadFailedImage(R.drawable.image_failed_mid);
		mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		mBitmapUtils.configDefaultBitmapMaxSize(new BitmapSize(160, 160));

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;
		// A row is inflated only when none is recycled, and the holder saved as its tag lets later
		// calls skip findViewById.
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = mLayoutInflater.inflate(res, null);
			mHolder.image = (ImageView) convertView.findViewById(R.id.item_dynamic_image);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		Eventson mEventson = getItem(position);
		// Loads only when the item and its small-image address both exist; otherwise the ImageView
		// is left as it was.
		if (mEventson != null && mEventson.getSmallinfo() != null) {
			mBitmapUtils.display(mHolder.image, mEventson.getSmallinfo(),new CustomBitmapLoadCallBack());
		}
		return convertView;
	}

	private class ViewHolder {
		ImageView image;
	}
}
