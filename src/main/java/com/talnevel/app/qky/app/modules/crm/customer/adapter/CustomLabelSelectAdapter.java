/*
 * Lists Dictionary labels with a check icon whose state comes from each item's own isSelect flag
 * rather than from an index held by the adapter, so several rows can show as checked at once. Rows
 * are recycled through a ViewHolder kept as the view tag, and getView rewrites both text and icon
 * on every call.
 */
package com.talnevel.app.qky.app.modules.crm.customer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.model.crm.Dictionary;

import java.util.List;

/**
 * 标签adapter
 */
public class CustomLabelSelectAdapter extends ArrayAdapter<Dictionary> {

	private int res;
	private LayoutInflater mlayoutInflater;

	/** 上下文 */
	private Context mContext;

	/**
	 * 构造函数
	 */
	public CustomLabelSelectAdapter(Context context, int textViewResourceId,
			List<Dictionary> objects) {
		super(context, textViewResourceId, objects);
		this.res = textViewResourceId;
		mContext = context;
		mlayoutInflater = LayoutInflater.from(mContext);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CustomLabelSelectAdapter$ViewHolder view = null;
		if (convertView == null) {
			view = new CustomLabelSelectAdapter$ViewHolder(this);
			convertView = mlayoutInflater.inflate(res, null);
			view.checkTextView = (CheckedTextView) convertView
					.findViewById(R.id.check_text_view);
			view.checkstate = (ImageView) convertView
					.findViewById(R.id.iv_checkstate);
			convertView.setTag(view);
		} else {
			view = (CustomLabelSelectAdapter$ViewHolder) convertView.getTag();
		}

		Dictionary label = this.getItem(position);
		// An empty or null dic_show is shown as empty text, which also clears text left on a
		// recycled row.
		if (!TextUtils.isEmpty(label.getDic_show())) {
			view.checkTextView.setText(label.getDic_show());
		} else {
			view.checkTextView.setText("");
		}

		// The icon is set in both cases so a recycled row never keeps another item's state; the
		// CheckedTextView's own checked state is not changed here.
		if (label.isSelect()) {
			view.checkstate.setImageResource(R.drawable.icon_select);
		} else {
			view.checkstate.setImageResource(R.drawable.icon_noselect);
		}

		return convertView;
	}

}
