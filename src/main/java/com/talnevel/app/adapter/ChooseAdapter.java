/*
 * Shows an array of strings as fixed-height text rows in a choice panel, and gives one selected
 * row a different background. Each row carries its index as a tag and shares one
 * ChooseRowClickListener. That listener calls setSelectedPosition and then the optional
 * ChooseItemListener, so a click both repaints the list and reports the index.
 */
package com.talnevel.app.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 下拉选择面板的文字列表, 选中行用 selectedDrawable 作背景, 其余行用 normalDrawable.
 */
public class ChooseAdapter extends BaseAdapter {

	private Context context;
	private String[] items;
	/**
	 * -1 means no row is selected, so every row gets normalDrawable until a click or a call to
	 * setSelectedPosition.
	 */
	private int selectedPosition = -1;
	private int selectedDrawable;
	private int normalDrawable;
	private float textSize = 15.0F;
	ChooseItemListener itemListener;
	private ChooseRowClickListener rowClickListener;

	public ChooseAdapter(Context context, String[] items, int selectedDrawable,
			int normalDrawable) {
		this.context = context;
		this.items = items;
		this.selectedDrawable = selectedDrawable;
		this.normalDrawable = normalDrawable;
		// One listener serves all rows and finds the clicked row from the view tag that getView
		// sets.
		this.rowClickListener = new ChooseRowClickListener(this);
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
		notifyDataSetChanged();
	}

	public void setItemListener(ChooseItemListener listener) {
		this.itemListener = listener;
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view;
		if (convertView == null) {
			view = new TextView(context);
			// 45 dp converted to pixels for the current screen density, e.g. 90 px at density 2.0.
			int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45,
					context.getResources().getDisplayMetrics());
			view.setLayoutParams(new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, height));
			view.setGravity(Gravity.CENTER_VERTICAL);
			// The left padding is in raw pixels, unlike the height, which is scaled for density.
			view.setPadding(20, 0, 0, 0);
		} else {
			view = (TextView) convertView;
		}
		// A recycled view must be tagged again every time, or a click would report the row it
		// showed before.
		view.setTag(position);
		view.setText(items[position]);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		if (position == selectedPosition) {
			view.setBackgroundResource(selectedDrawable);
		} else {
			view.setBackgroundResource(normalDrawable);
		}
		view.setOnClickListener(rowClickListener);
		return view;
	}
}
