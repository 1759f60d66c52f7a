/*
 * Fills the company work grid from two parallel arrays of labels and drawable ids, one cell per
 * name.
 */
package com.talnevel.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

class IconTextAdapter extends BaseAdapter {
	final CompanyWorkActivity activity;
	/**
	 * names and icons are read at the same index. Because the count comes from names alone, icons
	 * must be at least as long as names.
	 */
	private String[] names = null;
	private Integer[] icons = null;

	public IconTextAdapter(CompanyWorkActivity activity, String[] names, Integer[] icons) {
		this.activity = activity;
		this.names = names;
		this.icons = icons;
	}

	@Override
	public int getCount() {
		return names.length;
	}

	@Override
	public Object getItem(int position) {
		// Items are identified only by position, so getItem returns the boxed index rather than
		// the label.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(
					R.layout.item_company_work_list, null);
		}
		TextView nameText = (TextView) convertView
				.findViewById(R.id.company_work_item_name);
		ImageView iconImage = (ImageView) convertView
				.findViewById(R.id.company_work_item_image);
		nameText.setText(names[position]);
		// The drawable is set as the view's background, not as its image content.
		iconImage.setBackgroundResource(icons[position]);
		return convertView;
	}
}
