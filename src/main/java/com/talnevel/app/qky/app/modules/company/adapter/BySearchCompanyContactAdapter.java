/*
 * Shows WhetherSelect items as rows with a name and a check icon. Each item carries its own
 * selected flag, so any number of rows can show as checked at once. getView reuses recycled rows
 * through the holder stored in the view tag and reads the name and flag afresh on every bind. The
 * adapter keeps a reference to the caller's list rather than a copy, so flipping an item's flag
 * there and then refreshing the list changes its icon.
 */
package com.talnevel.app.qky.app.modules.company.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.model.company.WhetherSelect;

import java.util.ArrayList;

public class BySearchCompanyContactAdapter extends BaseAdapter {
	
	private Context mContext;
	private ArrayList<WhetherSelect> list;
	private LayoutInflater mlayoutInflater;
	
	public BySearchCompanyContactAdapter(Context context,ArrayList<WhetherSelect> mlist) {
		this.mContext = context;
		this.list = mlist;
		this.mlayoutInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public WhetherSelect getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BySearchCompanyContactAdapterViewHolder holder = null;
		if(convertView == null){
			holder = new BySearchCompanyContactAdapterViewHolder(this);
			// Inflating with a null parent means no parent layout params are applied to the row
			// root; the lint warning for this is suppressed above.
			convertView = mlayoutInflater.inflate(R.layout.layout_companycontact_item, null);
			holder.mContaxtText = (TextView)convertView.findViewById(R.id.textview_contactstemp);
			holder.isSelect = (ImageView)convertView.findViewById(R.id.user_local_icon);
			convertView.setTag(holder);
		}else{
			holder = (BySearchCompanyContactAdapterViewHolder)convertView.getTag();
		}
		// The item is read on every bind, not cached in the holder, so a recycled view always
		// shows the current position's data.
		WhetherSelect object = list.get(position);
		holder.mContaxtText.setText(object.getName());
		// Both icons are set explicitly so a reused view never keeps the previous row's check
		// state.
		if(!object.isSelect()){
			holder.isSelect.setImageDrawable(convertView.getResources().getDrawable(R.drawable.user_city_no));
		}else{
			holder.isSelect.setImageDrawable(convertView.getResources().getDrawable(R.drawable.user_city_ok));
		}
		return convertView;
	}
}
