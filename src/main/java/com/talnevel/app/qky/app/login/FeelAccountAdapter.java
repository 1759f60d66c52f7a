/*
 * List adapter that shows one string per row in a given row layout, reusing recycled row views,
 * and keeps a selected-row index that callers set and read.
 */
package com.talnevel.app.qky.app.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnevel.app.qky.app.R;

import java.util.List;

public class FeelAccountAdapter extends ArrayAdapter<String> {

	private Context mContext;
	private LayoutInflater mlayoutInflater;
	private int res;
	/**
	 * -1 means no row is selected; it stays so until setSelectItem is called.
	 */
	private int selectItem = -1;

	public FeelAccountAdapter(Context context, int resource, List<String> dicList) {
		super(context, resource, dicList);
		this.res = resource;
		this.mContext = context;
		mlayoutInflater = LayoutInflater.from(mContext);
	}

	public int getSelectItem() {
		return selectItem;
	}

	public View getView(final int position, View convertView,
			ViewGroup parent) {
		if (convertView == null)
			convertView = mlayoutInflater.inflate(res, null);
		TextView nameText = (TextView) convertView.findViewById(R.id.tv_name);
		ImageView selectedImage = (ImageView) convertView.findViewById(R.id.iv_selected);

		nameText.setText(getItem(position));
		// The check icon is hidden on every row, whatever the stored selection.
		selectedImage.setVisibility(View.GONE);

		return convertView;
	}

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}
}
