/*
 * Feeds the image grid of one row in the my-dynamics list, with one cell per image path, loading
 * each cell through the activity's bitmapUtils. DynamicListAdapter2 creates a new instance for
 * each multi-image row and passes that row's list.
 */
package com.talnevel.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Adapter for Image Grid
 * 
 * 
 */
class DynamicImageGridAdapter extends BaseAdapter {
	private List<String> imageUrls = new ArrayList<String>();
	
	final CompanyRingMyDynamicActivity activity;

	public DynamicImageGridAdapter(CompanyRingMyDynamicActivity activity,List imageUrls) {
		super();
		this.activity = activity;
		// The given list replaces the empty default and is used as is.
		this.imageUrls = imageUrls;
	}

	@Override
	public int getCount() {
		return imageUrls.size();
	}

	@Override
	public Object getItem(int position) {
		return imageUrls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(
					R.layout.dynamic_image_grid_item, null);
		}
		ImageView imageView = (ImageView) convertView.findViewById(R.id.dynamic_image_grid_item_image);

		// Each path is appended to a fixed server image folder. Because cells are reused through
		// convertView, the image is set again on every call.
		activity.bitmapUtils.display(imageView, 
				"http://backend.example/Upload/image/appListImg/"
				+imageUrls.get(position));
		
		return convertView;
	}
}
