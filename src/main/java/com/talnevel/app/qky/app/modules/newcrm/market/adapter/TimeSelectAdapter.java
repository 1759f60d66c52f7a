/*
 * Shows TimeSelect options as rows of text with a check icon, marking the one row whose position
 * equals selectItem. Rows are recycled through a TimeSelectViewHolder kept in the view tag.
 * setSelectItem only records the position, so the mark moves when rows are next bound.
 */
package com.talnevel.app.qky.app.modules.newcrm.market.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.model.newcrm.TimeSelect;

import java.util.List;

/**
 * 时间选择器框adapter
 */
public class TimeSelectAdapter extends ArrayAdapter<TimeSelect> {
	private LayoutInflater mlayoutInflater;
	private int res;
	private Context mContext;
	/**
	 * -1 matches no position, so no row is marked until setSelectItem is called.
	 */
	private int selectItem = -1;
	public TimeSelectAdapter(Context context, int resource, List<TimeSelect> objects) {
		super(context, resource, objects);
		this.res = resource;
		this.mContext = context;
		mlayoutInflater = LayoutInflater.from(this.mContext);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TimeSelectViewHolder holder = null;
		if (convertView == null) {
			holder = new TimeSelectViewHolder(this);
			convertView = mlayoutInflater.inflate(res, null);
			holder.value = (TextView) convertView.findViewById(R.id.timevalue_tv);
			holder.checkstate = (ImageView) convertView.findViewById(R.id.checkstate_iv);
			convertView.setTag(holder);
		} else {
			holder = (TimeSelectViewHolder) convertView.getTag();
		}
		TimeSelect item = getItem(position);
		if (item != null) {
			String showStr = item.getShow();
			if (holder.value != null) {
				holder.value.setText(showStr);
			} else {
				holder.value.setText("");
			}
		}
		// Both branches set the icon visibility and the text colour, so a recycled row drops the
		// highlight of the position it showed before.
		if (position == selectItem) {
			holder.checkstate.setVisibility(View.VISIBLE);
			holder.value.setTextColor(convertView.getResources().getColor(R.color.blue_359bf7));
		} else {
			holder.checkstate.setVisibility(View.GONE);
			holder.value.setTextColor(convertView.getResources().getColor(R.color.black_383838));
		}
		return convertView;
	}
	/**
	 * 选择项
	 */
	public void setSelectItem(int item) {
		this.selectItem = item;
	}
	
}
