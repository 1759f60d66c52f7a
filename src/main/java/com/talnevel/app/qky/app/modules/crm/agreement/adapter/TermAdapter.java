/*
 * Shows a list of plain strings and marks at most one row as selected with an indicator image. The
 * chosen position lives in selectItem, and getView compares each row's position with it. A change
 * made through setSelectItem therefore appears only when rows are next drawn, for example after
 * notifyDataSetChanged.
 */
package com.talnevel.app.qky.app.modules.crm.agreement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnevel.app.qky.app.R;

import java.util.List;

public class TermAdapter extends ArrayAdapter<String>{

	private int res;
	private Context mContext;
	private LayoutInflater mlayoutInflater;
	/**
	 * Position of the marked row; the starting value -1 matches no position, so no row is marked.
	 */
	private int selectItem = -1;
	public TermAdapter(Context context, int textViewResourceId,
			List<String> objects) {
		super(context, textViewResourceId, objects);
		res = textViewResourceId;
		mContext = context;
		mlayoutInflater = LayoutInflater.from(mContext);
	}
	public int getSelectItem() {
		return selectItem;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		TermViewHolder holder = null;
		if (convertView == null) {
			holder = new TermViewHolder(TermAdapter.this);
			convertView = mlayoutInflater.inflate(res, null);
			holder.textLabel = (TextView) convertView
					.findViewById(R.id.textLabel);
			holder.selectedView = (ImageView) convertView.findViewById(R.id.chbSelector);
			convertView.setTag(holder);
		} else {
			holder = (TermViewHolder) convertView.getTag();
		}
		
		String mCompCus = getItem(position);
		holder.textLabel.setText(mCompCus);
		// Both branches set visibility because a recycled row may still carry the indicator from
		// another position.
		if (position==selectItem) {
			holder.selectedView.setVisibility(View.VISIBLE);
		}else{
			holder.selectedView.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}
	
}
