/*
 * Shows a list of strings with a check icon on at most one row, chosen by position. getView reuses
 * rows through the holder in the view tag. It shows the icon only when the position equals
 * selectItem and hides it everywhere else. setSelectItem and getSelectItem let a caller set the
 * choice and read it back later. Neither method refreshes the list.
 */
package com.talnevel.app.qky.app.modules.company.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnevel.app.qky.app.R;

import java.util.ArrayList;

public class BySearchCompanyNumberAdapter extends BaseAdapter {
	
	private Context mContext;
	private ArrayList<String> list;
	private LayoutInflater mlayoutInflater;
	/**
	 * -1 means nothing is chosen. getSelectItem returns it unchanged, so callers can test for -1.
	 */
	private int selectItem = -1;
	
	public BySearchCompanyNumberAdapter(Context context,ArrayList<String> mlist) {
		this.mContext = context;
		this.list = mlist;
		this.mlayoutInflater = LayoutInflater.from(mContext);
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Returns the last index given to setSelectItem, or -1 if none was given.
	 */
	public int getSelectItem() {
		return selectItem;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BySearchCompanyNumberAdapterViewHolder holder = null;
		if(convertView == null){
			holder = new BySearchCompanyNumberAdapterViewHolder(this);
			convertView = mlayoutInflater.inflate(R.layout.layout_companynum_item,null);
			holder.numperText = (TextView)convertView.findViewById(R.id.textview_login_activz);
			holder.selectedView = (ImageView)convertView.findViewById(R.id.compale_business_icon);
			convertView.setTag(holder);
		}else{
			holder = (BySearchCompanyNumberAdapterViewHolder)convertView.getTag();
		}
		holder.numperText.setText(list.get(position));
		// The icon drawable is set only in this branch; the else branch just hides it, so a reused
		// view never shows a stale check. For example, with selectItem 0, only row 0 shows the
		// icon.
		if(position == selectItem){
			holder.selectedView.setVisibility(View.VISIBLE);
			holder.selectedView.setImageDrawable(convertView.getResources().getDrawable(R.drawable.user_city_ok));
		}else{
			holder.selectedView.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	/**
	 * Only stores the index. The caller must refresh the list to move the check icon.
	 */
	public void setSelectItem(int selectItem) { 
        this.selectItem = selectItem; 
    }
}
