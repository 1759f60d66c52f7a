/*
 * Backs a list of category names, drawing each as a CheckedTextView row whose text color marks the
 * one selected index. getView recycles rows through a ViewHolder kept as the row's tag, and
 * setSelectedPos changes the index and asks the list to redraw so every visible row recomputes its
 * color.
 */
package com.talnevel.app.qky.app.frame.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

public class CateListAdapter extends BaseAdapter {

	private Context mContext;
	
	private String[] mCategories;
	
	/**
	 * Starts at 0, so the first row is highlighted until setSelectedPos is called.
	 */
	private int mSelectedPos = 0;
	
	private LayoutInflater mInflater;
	
	public CateListAdapter(Context context, String[] categories) {
		
		mContext = context;
		
		mCategories = categories;
		
		mInflater = LayoutInflater.from(mContext);
		
	}

	@Override
	public int getCount() {
		
		int count = 0;
		count = mCategories == null ? 0 : mCategories.length;
		
		return count;
	}

	@Override
	public String getItem(int position) {
		
		// An index outside the array throws ArrayIndexOutOfBoundsException; only a null array
		// yields null.
		return mCategories == null ? null : mCategories[position];
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View targetView = null;
		
		ViewHolder holder = null;
		
		// Returns null with no context, no categories, or a position past the end, e.g. position 3
		// of a three-item array.
		if(mContext == null){
			
			return targetView;
		}
		
		if(mCategories == null
				|| mCategories.length == 0){
			
			return targetView;
		}
		
		if(mCategories.length <= position){
			
			return targetView;
		}
		
		if(convertView == null){
			
			holder = new ViewHolder(this);
			
			convertView = mInflater.inflate(2130903698,parent,false);
			
			holder.cateCheckedTextView = (CheckedTextView) convertView.findViewById(2131233661);
			
			convertView.setTag(holder);
			
		}else {
			
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.cateCheckedTextView.setText(mCategories[position]);
		
		// A position that never matches, such as -1, leaves every row in the second color.
		if(mSelectedPos == position){
			
			holder.cateCheckedTextView.setTextColor(Color.rgb(247, 88, 123));
		}else {
			
			holder.cateCheckedTextView.setTextColor(Color.rgb(19, 12, 14));
		}
		
		targetView = convertView;
		
		return targetView;
	}
	
	public void setSelectedPos(int sPos){
		
		mSelectedPos = sPos;
		
		super.notifyDataSetChanged();
		
		
	}

}
