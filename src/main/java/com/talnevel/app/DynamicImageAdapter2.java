/*
 * Feeds a list of image file names to an adapter view, each row showing one remote image that the
 * activity's bitmapUtils loads from a fixed upload folder on the server.
 */
package com.talnevel.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

class DynamicImageAdapter2 extends BaseAdapter {

	final CompanyMainActivity activity;

	/**
	 * The constructor replaces this with the caller's list by reference, so the caller's later
	 * changes show up here.
	 */
	private List<String> items = new ArrayList<String>();

	public DynamicImageAdapter2(CompanyMainActivity activity,
			List<String> items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A recycled row is reused as is; only a null convertView inflates a new one.
		if (null == convertView) {
			convertView = activity.getLayoutInflater().inflate(
					R.layout.dynamic_image_item2, null);
		}

		ImageView imageView = (ImageView) convertView
				.findViewById(R.id.dynamic_image);
		String url = items.get(position);
		// The stored string is appended to a fixed base path, so items hold names relative to that
		// folder.
		activity.bitmapUtils.display(imageView,
				"http://manage.example/Upload/image/appListImg/" + url);
		return convertView;
	}
}
