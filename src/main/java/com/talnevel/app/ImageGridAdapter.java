/*
 * Shows a dynamic's images in a grid by file name, loading each one through the activity's
 * bitmapUtils from the server's list-image folder.
 */
package com.talnevel.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

class ImageGridAdapter extends BaseAdapter{
	final CompanyRingDynamicDetailActivity activity;
	/**
	 * The constructor replaces this empty list; a null argument would make getCount throw
	 * NullPointerException.
	 */
	private List<String> imageNames = new ArrayList<String>();
	public ImageGridAdapter(CompanyRingDynamicDetailActivity activity, List<String> imageNames) {
		this.activity = activity;
		this.imageNames = imageNames;
	}
	@Override
	public int getCount() {
		return imageNames.size();
	}

	@Override
	public Object getItem(int position) {
		return imageNames.get(position);
	}

	@Override
	public long getItemId(int id) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.image_item, null);
		}
		ImageView img = (ImageView)convertView.findViewById(R.id.image_item_iv);
		// Each name is appended to a fixed server path, so "a.jpg" loads a.jpg from the list-image
		// folder; a recycled view always receives the new request.
		activity.bitmapUtils.display(img, "http://manage.portal.example/Upload/image/appListImg/"+imageNames.get(position));
		return convertView;
	}

}
