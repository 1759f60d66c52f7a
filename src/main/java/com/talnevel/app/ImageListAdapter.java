/*
 * Feeds image names to a view on the repair detail screen, loading each picture from the server's
 * upload folder through the activity's bitmapUtils.
 */
package com.talnevel.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

class ImageListAdapter extends BaseAdapter {
	final CommonRepairsDetailActivity activity;
	private List<String> items = new ArrayList<String>();

	public ImageListAdapter(CommonRepairsDetailActivity activity, List items) {
		this.activity = activity;
		// The caller's list is kept by reference and replaces the empty default, so it must not be
		// null.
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
		// Every row reports id 0, so ids cannot tell items apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			// A recycled row is reused as is; only a null convertView is inflated, and the image
			// view is looked up each time.
			convertView = activity.getLayoutInflater(). 
					inflate(R.layout.item_common_repairs_image, null);
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.icon);
		activity.bitmapUtils.display(image, "http://manage.parkservice.example/Upload/image/appListImg/"+items.get(position));

		return convertView;
	}

}
