/*
 * Lists Dictionary entries by their dic_show text and shows the iv_selected marker on at most one
 * row, the one at selectItem. Rows are recycled through a ViewHolder stored as the view tag, so
 * each getView call sets both text and marker visibility. GetDicListlistener and
 * EditCustomerStateActivity set the index and then notify the adapter to redraw.
 */
package com.talnevel.app.qky.app.modules.crm.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.model.crm.Dictionary;

import java.util.List;

/**
 * 字典选择adapter
 */
public class CustomDicSelectAdapter extends ArrayAdapter<Dictionary> {

	private int res;
	private LayoutInflater mlayoutInflater;
	/**
	 * -1 means no marker; an index past the end also marks nothing.
	 */
	private int selectItem = -1;
	/** 上下文 */
	private Context mContext;

	/**
	 * 构造函数
	 */
	public CustomDicSelectAdapter(Context context, int textViewResourceId,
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
		CustomDicSelectAdapter$ViewHolder view = null;
		if (convertView == null) {
			view = new CustomDicSelectAdapter$ViewHolder(this);
			convertView = mlayoutInflater.inflate(res, null);
			view.textLabel = (TextView) convertView
					.findViewById(R.id.tv_label);
			view.selectedView = (ImageView) convertView
					.findViewById(R.id.iv_selected);
			convertView.setTag(view);
		} else {
			view = (CustomDicSelectAdapter$ViewHolder) convertView.getTag();
		}

		Dictionary label = this.getItem(position);
		view.textLabel.setText(label.getDic_show());

		// GONE rather than INVISIBLE, so unmarked rows keep no space for the icon.
		if (position == selectItem) {
			view.selectedView.setVisibility(View.VISIBLE);
		} else {
			view.selectedView.setVisibility(View.GONE);
		}

		return convertView;
	}

}
