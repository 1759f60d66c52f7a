/*
 * Shows a list of group names as one text per row, reusing rows through a ViewHolder stored in
 * each row's tag.
 */
package com.talnevel.app.qky.app.modules.office.space.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talnevel.app.qky.app.R;

import java.util.List;

public class DynamicGroupAdapter extends ArrayAdapter<String> {
	private Context mContext;
	private int res;
	private LayoutInflater mLayoutInflater;

	public DynamicGroupAdapter(Context context, int resource, List<String> objects) {
		super(context, resource, objects);
		res = resource;
		mContext = context;
		mLayoutInflater = LayoutInflater.from(mContext);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;
		// A row is inflated only when none is recycled; the holder saved as its tag lets later
		// calls skip the view lookup.
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = mLayoutInflater.inflate(res, null);
			mHolder.dynamicGroup = (TextView) convertView.findViewById(R.id.item_dynamic_group);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		String mGroup = getItem(position);

		// Set on every call so a recycled row always shows its own group name; a null item shows
		// empty text.
		mHolder.dynamicGroup.setText(mGroup);

		return convertView;
	}

	private class ViewHolder {
		TextView dynamicGroup;
	}
}
