/*
 * Feeds a grid of image file names to the screen: each row gets a URL made from a fixed upload
 * folder plus the name, and that URL goes to the activity's shared bitmap loader, which does the
 * loading outside this adapter.
 */
package com.talnevel.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

class BaseImageAdapter extends BaseAdapter {
	
	final TenementDeatilActivity activity;
	
	private List<String> imageNames = new ArrayList<String>();
	
	public BaseImageAdapter(TenementDeatilActivity activity, List imageNames) {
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
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// Reuses the recycled row when the list passes one in, so a new row is inflated only when
		// none is available.
		if(view == null) {
			view = activity.getLayoutInflater().inflate(R.layout.list_item_image, null);
		}
		ImageView imageView = (ImageView)view.findViewById(R.id.imageView);
		activity.bitmapUtils.display(imageView, "http://manage.app.example/Upload/image/appListImg/" + imageNames.get(position));
		return view;
	}

}
