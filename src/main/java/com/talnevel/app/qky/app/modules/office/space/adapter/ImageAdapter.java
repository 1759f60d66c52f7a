/*
 * Shows already-decoded bitmaps in rows inflated from the given layout, reusing each row through a
 * holder stored in its tag and setting the item's bitmap on that row's ImageView.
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

import java.util.List;

public class ImageAdapter extends ArrayAdapter<Bitmap> {
	private Context mContext;
	private int res;
	private LayoutInflater mLayoutInflater;
	public ImageAdapter(Context context, int resource, List<Bitmap> objects) {
		super(context, resource, objects);
		res=resource;
		mContext=context;
		mLayoutInflater=LayoutInflater.from(mContext);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder=null;
		// A row is inflated only when none is recycled, and its ImageView is cached in the holder
		// so later calls skip the lookup.
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = mLayoutInflater.inflate(res, null);
			mHolder.image = (ImageView) convertView.findViewById(R.id.item_dynamic_image);
			convertView.setTag(mHolder);
		}else{
			mHolder = (ViewHolder) convertView.getTag();
		}
		
		Bitmap mBitmap = getItem(position);
		// A null bitmap leaves the ImageView showing whatever it last held.
		if(mBitmap!=null){
			mHolder.image.setImageBitmap(mBitmap);
		}
		

		return convertView;
	}
	
	  private class ViewHolder {
		private ImageView image;
	}
	
}
