/*
 * Lists plain strings as rows and marks at most one of them: the row whose position equals
 * selectItem gets a visible image and green text, and every other row gets a hidden image and gray
 * text. Rows are recycled through a ViewHolder kept in the view tag.
 */
package com.talnevel.app.qky.app.modules.newcrm.chance.adapter;

import com.talnevel.app.qky.app.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class WaySelectAdapter extends ArrayAdapter<String> {

	private Context mContext;
	private int res;
	private LayoutInflater mLayoutInflater;
	/**
	 * -1 matches no position, so no row is marked until setSelectItem is called.
	 */
	private int selectItem = -1;

	public WaySelectAdapter(Context context, int resource, List<String> objects) {
		super(context, resource, objects);
		this.mContext = context;
		this.res = resource;
		this.mLayoutInflater = LayoutInflater.from(mContext);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder = null;
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			convertView = mLayoutInflater.inflate(res, null);

			mViewHolder.mSelectWayText = (TextView) convertView.findViewById(R.id.item_select_way_text);
			mViewHolder.mSelectWayImage = (ImageView) convertView.findViewById(R.id.item_select_way_image);

			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		String tempStr = this.getItem(position);
		if (tempStr != null) {
			mViewHolder.mSelectWayText.setText(tempStr);
		} else {
			mViewHolder.mSelectWayText.setText("");
		}

		// Both branches set visibility and color, so a recycled row never keeps the highlight of
		// the row it showed before.
		if (position == selectItem) {
			mViewHolder.mSelectWayImage.setVisibility(View.VISIBLE);
			mViewHolder.mSelectWayText.setTextColor(convertView.getResources().getColor(R.color.green_press));
		} else {
			mViewHolder.mSelectWayImage.setVisibility(View.GONE);
			mViewHolder.mSelectWayText.setTextColor(convertView.getResources().getColor(R.color.gray_font));
		}

		return convertView;
	}

	/**
	 * Only stores the index; the list shows the change once getView runs again, for example after
	 * notifyDataSetChanged.
	 */
	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	static class ViewHolder {
		TextView mSelectWayText;
		ImageView mSelectWayImage;
	}

}
