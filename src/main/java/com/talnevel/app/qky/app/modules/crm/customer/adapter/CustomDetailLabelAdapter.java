/*
 * Shows Dictionary entries as text labels and highlights the single row whose index equals
 * selectItem. getView reuses a passed-in row view and finds its TextView through the ViewHolder
 * kept in the view's tag. It sets the dic_show text, then either applies the hover colour and
 * worklabelselect background or resets the normal colour with no background.
 */
package com.talnevel.app.qky.app.modules.crm.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.model.crm.Dictionary;

import java.util.List;

/**
 * 标签adapter
 */
public class CustomDetailLabelAdapter extends ArrayAdapter<Dictionary> {

	private int res;
	private LayoutInflater mlayoutInflater;
	/**
	 * Index of the highlighted row; the start value -1 matches no position. setSelectItem does not
	 * redraw, so callers must notify the adapter.
	 */
	private int selectItem = -1;
	/** 上下文 */
	private Context mContext;

	/**
	 * 构造函数
	 */
	public CustomDetailLabelAdapter(Context context, int textViewResourceId,
			List<Dictionary> objects) {
		super(context, textViewResourceId, objects);
		this.res = textViewResourceId;
		mContext = context;
		mlayoutInflater = LayoutInflater.from(mContext);
	}

	public int getSelectItem() {
		return selectItem;
	}

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CustomDetailLabelAdapter$ViewHolder view = null;
		if (convertView == null) {
			view = new CustomDetailLabelAdapter$ViewHolder(this);
			convertView = mlayoutInflater.inflate(res, null);
			view.label = (TextView) convertView.findViewById(R.id.tv_label);
			convertView.setTag(view);
		} else {
			view = (CustomDetailLabelAdapter$ViewHolder) convertView.getTag();
		}

		Dictionary label = this.getItem(position);
		view.label.setText(label.getDic_show());

		// Both branches are needed because a recycled row may still carry the highlight from
		// another position.
		if (position == selectItem) {
			view.label.setTextColor(mContext.getResources().getColor(
					R.color.common_item_label_hover));
			view.label.setBackgroundResource(R.drawable.worklabelselect);
		} else {
			view.label.setTextColor(mContext.getResources().getColor(
					R.color.common_item_label_normal));
			view.label.setBackgroundDrawable(null);
		}

		return convertView;
	}

}
