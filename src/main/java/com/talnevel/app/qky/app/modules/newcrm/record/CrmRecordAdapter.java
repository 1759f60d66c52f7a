/*
 * Renders CRM activity records in a list. Each row shows the creator's name and avatar, the
 * formatted creation time, the type, the text, and either an attached picture or a static map of
 * the record's coordinates. Two image loaders share one cache directory: mBitmapUtils for pictures
 * and maps, mBitmapCacheUtils for avatars. Clicking the picture opens a full image viewer or a map
 * screen. Clicking the delete area passes the row position to the listener set with
 * setCommentClickListener.
 */
package com.talnevel.app.qky.app.modules.newcrm.record;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.helper.BitmapHelper;
import com.talnevel.app.qky.app.global.listener.CustomBitmapLoadCallBack;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.model.crm.CrmRecord;
import com.talnevel.app.qky.app.modules.common.activity.ImageViewActivity;
import com.talnevel.app.qky.app.modules.company.activity.CompanyMapActivity;
import com.talnevel.app.qky.core.utils.DateUtils;
import com.talnevel.app.qky.core.widget.image.RoundAngleImageView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.core.BitmapSize;

import java.util.List;

public class CrmRecordAdapter extends ArrayAdapter<CrmRecord> {

	BaseActivity mActivity;
	private BitmapUtils mBitmapUtils;
	private BitmapUtils mBitmapCacheUtils;
	private LayoutInflater mLayoutInflater;
	Context mContext;
	private int res;
	OnDeleteListener mDeleteListener;
	public Dialog mDialog;

	/**
	 * The context must be a BaseActivity, because it is cast here and later used to start
	 * activities. Both loaders decode as RGB_565 with a 160x160 limit.
	 */
	public CrmRecordAdapter(Context context, int resource,
			List<CrmRecord> objects) {
		super(context, resource, objects);
		res = resource;
		mContext = context;
		mActivity = (BaseActivity) mContext;
		mLayoutInflater = LayoutInflater.from(mContext);

		mBitmapUtils = BitmapHelper.getCrmBitmapUtils(mContext, Environment
				.getExternalStorageDirectory() + "/QiKeYun/ImageCache");
		mBitmapUtils.configDefaultLoadingImage(2130838364);
		mBitmapUtils.configDefaultLoadFailedImage(R.drawable.default_img_failed);
		mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		mBitmapUtils.configDefaultBitmapMaxSize(new BitmapSize(160, 160));

		mBitmapCacheUtils = BitmapHelper.getDiskBitmapUtils(mContext, Environment
				.getExternalStorageDirectory() + "/QiKeYun/ImageCache");
		mBitmapCacheUtils.configDefaultLoadingImage(R.drawable.default_avatar);
		mBitmapCacheUtils.configDefaultLoadFailedImage(R.drawable.default_avatar);
		mBitmapCacheUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		mBitmapCacheUtils.configDefaultBitmapMaxSize(new BitmapSize(160, 160));
	}

	@Override
	public View getView( final int i , View view, ViewGroup parent) {
		ViewHolder holder;
		// A row view is inflated and its children looked up only once; a recycled view reuses the
		// holder stored in its tag.
		if(view == null) {
			holder = new ViewHolder();
			view = mLayoutInflater.inflate(res , null);
			holder.avatar = (RoundAngleImageView)view.findViewById(R.id.iv_avatar);
			holder.name = (TextView)view.findViewById(R.id.tv_name);
			holder.time = (TextView)view.findViewById(R.id.tv_time);
			holder.process = (LinearLayout)view.findViewById(R.id.ll_delete);
			holder.content = (TextView)view.findViewById(R.id.tv_content); 
			holder.recordImage = (ImageView)view.findViewById(R.id.iv_record_image);
			holder.recordTypeText = (TextView)view.findViewById(R.id.tv_activetype);
			view.setTag(holder);
		}else {
			holder = (ViewHolder)view.getTag();
		}
		final CrmRecord item = getItem(i);
		if(item != null) {
			// The delete area is hidden but keeps its space only when candelete is exactly "0";
			// any other value, null included, shows it.
			if("0".equals(item.getCandelete())) {
				holder.process.setVisibility(View.INVISIBLE);
			}else {
				holder.process.setVisibility(View.VISIBLE);
			}
			String recordType = item.getActivetype();
			if(!TextUtils.isEmpty(recordType)) {
				holder.recordTypeText.setText(recordType);
			}
			else {
				holder.recordTypeText.setText("");
			}
			Member creater = item.getCreater();
			String time = item.getCreatetime();
			if(!TextUtils.isEmpty(time)) {
				holder.time.setText(DateUtils.newFormatDate(time));
			}else {
				holder.time.setText("");
			}
			if(!TextUtils.isEmpty(item.getCrmtext())) {
				holder.content.setVisibility(View.VISIBLE);
				// Each " / " separator becomes a line break, so "call / visit" shows on two lines.
				holder.content.setText(item.getCrmtext().replace(" / ", "\n"));
			}
			else {
				holder.content.setText("");
				holder.content.setVisibility(View.GONE);
			}
			if(!TextUtils.isEmpty(item.getImageurl())) {
				holder.recordImage.setVisibility(View.VISIBLE);
				mBitmapUtils.display(holder.recordImage, item.getImageurl(), new CustomBitmapLoadCallBack(false));
			}else { // 显示地图
				// Coordinates that fail to parse stay 0. The map is hidden only when both are 0,
				// so a point with just one zero axis still gets a map.
				double lon = 0.0d;
				double lat = 0.0d;
				try {
					lon = Double.parseDouble(item.getLongitude());
					lat = Double.parseDouble(item.getLatitude());
				}catch(Exception e) {}
				if(lat == 0 && lon == 0) {
					holder.recordImage.setVisibility(View.GONE);
				}
				else { 
					holder.recordImage.setVisibility(View.VISIBLE); 
					// Requests a 300x200 static map at zoom 16 centred on "longitude,latitude",
					// for example center=116.4,39.9.
					Uri uri = Uri.parse("http://api.map.baidu.com/staticimage").buildUpon()
							.appendQueryParameter("width", "300")
							.appendQueryParameter("height", "200")
							.appendQueryParameter("zoom", "16")
							.appendQueryParameter("center", lon+","+lat)
							.build(); 
					holder.recordImage.setVisibility(View.VISIBLE);
					mBitmapUtils.display(holder.recordImage, uri.toString(), new CustomBitmapLoadCallBack(false));
				}
			}
			if(creater != null) {
				if(creater.getUser_name() != null) {
					holder.name.setText(creater.getUser_name());
				}
				else {
					holder.name.setText("");
				}
				if(!TextUtils.isEmpty(creater.getUserhead_160())) {
					mBitmapCacheUtils.display(holder.avatar, creater.getUserhead_160(), new CustomBitmapLoadCallBack(false));
				}else {
					holder.avatar.setImageResource(R.drawable.default_avatar);
				}
			}else {
				holder.name.setText("");
				holder.avatar.setImageResource(R.drawable.default_avatar);
			}
		}
		// Handlers are set again on every bind, so a recycled row always acts on the record it now
		// shows.
		holder.recordImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!TextUtils.isEmpty(item.getImageurl())) {
					Intent intent = new Intent(mContext , ImageViewActivity.class) ; 
					if(item != null) {
						intent.putExtra("imageUrl", item .getImageurl()); 
					}
					mActivity.startActivity(intent);
				}else { // 显示地图
					double lon = 0.0d;
					double lat = 0.0d;
					String address = "" ; 
					try {
						lon = Double.parseDouble(item.getLongitude());
						lat = Double.parseDouble(item.getLatitude());
						address = item.getLocation() ; 
					}catch(Exception e) {
						lat = 0.0d;
						lon = 0.0d;
					}
					// Uses the same rule as the display, opening the map unless both values are 0.
					// If parsing fails before getLocation runs, the address stays empty.
					if(lat != 0 || lon != 0) {
						Intent intent = new Intent(mContext , CompanyMapActivity.class) ; 
						intent.putExtra("lat", lat);
						intent.putExtra("lon", lon);
						intent.putExtra("mAddress", address);
						mActivity.startActivity(intent);
					}
				}
			}
		});
		// Only the adapter position is passed, so the listener has to look the record up itself.
		holder.process.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) { 
				if(mDeleteListener != null) {
					mDeleteListener.onDeleteClick(i);
				}
			}
		});
		return view;
	}
	
	/**
	 * Stores the listener notified by the delete area; a later call replaces it, and null stops
	 * notifications.
	 */
	public void setCommentClickListener(OnDeleteListener listener){
		mDeleteListener = listener ; 
	}

	/**
	 * Receives the position of the row whose delete area was clicked.
	 */
	public interface OnDeleteListener {

		public void onDeleteClick(int i) ; 
	}

	/**
	 * Holds a row's child views inside the view's tag, so binding a recycled row avoids repeated
	 * findViewById calls.
	 */
	class ViewHolder {
		RoundAngleImageView avatar;
		TextView name;
		TextView time;
		TextView content;
		LinearLayout process;
		ImageView recordImage ; 
		TextView recordTypeText ; 
	}
}
