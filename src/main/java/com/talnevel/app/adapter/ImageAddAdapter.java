/*
 * Feeds a grid of chosen images that ends in an add cell: below maxCount images one extra trailing
 * cell shows the add drawable, and at exactly maxCount it disappears. getCount, getItem and
 * isAddButtonPosition must agree on that extra cell, and RefreshableView swaps in a new list and
 * redraws.
 */
package com.talnevel.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.talnevel.app.R;
import com.talnevel.app.model.ImageItem;
import com.talnevel.app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ImageAddAdapter extends BaseAdapter{

	private Context context;
	private List<ImageItem> items = new ArrayList<ImageItem>();
	private int maxCount;
	
	public ImageAddAdapter(Context context,List<ImageItem> items,int maxCount){
		super();
		this.context = context;
		this.items = items;
		this.maxCount = maxCount;
	}
	
	/**
	 * The add cell sits just past the last image, e.g. 3 images put it at position 3; a null list
	 * puts it at 0.
	 */
	private boolean isAddButtonPosition(int position) {
		return position == (items == null ? 0 : items.size());
	}
	
	public void RefreshableView(List<ImageItem> items) {
		this.items = items;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// Null list: one add cell; full list: maxCount cells; otherwise size + 1, e.g. 2 images
		// with maxCount 9 give 3 cells.
		if (items == null)
			return 1;
		else if ((items.size() == maxCount)) {
			return maxCount;
		} else
			return items.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		if ((items != null) && (items.size() == maxCount)) {
			return items.get(position);
		}
		if ((items != null) && (position >= 0) && (position < items.size()))
			return items.get(position);
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ViewHolder") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so every call inflates a fresh cell.
		View view = View.inflate(context, R.layout.imglay, null);
		ImageView thumbView = (ImageView)view.findViewById(R.id.thumbImageView);
		if(isAddButtonPosition(position)){
			thumbView.setImageResource(R.drawable.img_button);
		}else{
			ImageItem imageItem = items.get(position);
			String thumbPath = imageItem.thumbnailPath;
			String sourcePath = imageItem.sourcePath;
			ImageLoader.getInstance(context).displayBmp(thumbView,thumbPath,sourcePath);
		}
		return view;
	}
	
}
