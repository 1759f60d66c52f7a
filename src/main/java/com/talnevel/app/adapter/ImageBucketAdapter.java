/*
 * Lists image buckets, each row showing the bucket's first image as thumbnail, its name and its
 * count. Row views are recycled, with an ImageBucketViewHolder stored in each view's tag so child
 * lookups happen only when a row is first inflated.
 */
package com.talnevel.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnevel.app.R;
import com.talnevel.app.model.ImageBucket;
import com.talnevel.app.util.ImageLoader;

import java.util.List;

public class ImageBucketAdapter extends BaseAdapter{

	private Context context;
	private List<ImageBucket> buckets;
	
	public ImageBucketAdapter(Context context,List<ImageBucket> buckets) {
		super();
		this.context = context;
		this.buckets = buckets;
	}

	@Override
	public int getCount() {
		// The list must not be null; unlike ImageItemAdapter there is no null check.
		return this.buckets.size();
	}

	@Override
	public Object getItem(int position) {
		return this.buckets.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	} 

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageBucketViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.adp_image_bucket, null);

			viewHolder = new ImageBucketViewHolder();
			viewHolder.thumbnail = (ImageView) convertView.findViewById(R.id.thumbnail);
			viewHolder.name = (TextView) convertView.findViewById(R.id.image_bucket_name);  
			viewHolder.count = (TextView) convertView.findViewById(R.id.count);  

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ImageBucketViewHolder) convertView.getTag();
		}

		ImageBucket item = buckets.get(position);

		if (null != item.imageList && item.imageList.size() > 0) {
			String thumbPath = item.imageList.get(0).thumbnailPath;
			String sourcePath = item.imageList.get(0).sourcePath;
			ImageLoader.getInstance(context).displayBmp(viewHolder.thumbnail,
					thumbPath, sourcePath);
		} else {
			// A recycled row may still show another bucket's picture, so an empty bucket clears it
			// explicitly.
			viewHolder.thumbnail.setImageBitmap(null);
		}

		viewHolder.name.setText(item.bucketName);
		// The label uses the count field, not imageList.size(), with the suffix 张, e.g. 12 gives
		// "12张".
		viewHolder.count.setText(item.count+"张");

		return convertView;
	}

}
