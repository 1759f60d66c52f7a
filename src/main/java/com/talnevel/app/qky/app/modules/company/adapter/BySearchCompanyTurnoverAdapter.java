/*
 * Shows WhetherSelect items as rows with a name and a check icon, each taken from the item's own
 * flag, so several rows can be checked together. getView reuses rows through the holder in the
 * view tag and reads the item on every bind. The list reference is shared with the caller.
 * Changing a flag there and then refreshing the list updates the icon.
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
import com.talnevel.app.qky.app.model.company.WhetherSelect;

import java.util.ArrayList;

public class BySearchCompanyTurnoverAdapter extends BaseAdapter {
	
	private Context mContext;
	private ArrayList<WhetherSelect> list;
	private LayoutInflater mlayoutInflater;
	
	public BySearchCompanyTurnoverAdapter(Context context,ArrayList<WhetherSelect> mlist) {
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BySearchCompanyTurnoverAdapterViewHolder holder = null;
		if(convertView == null){
			holder = new BySearchCompanyTurnoverAdapterViewHolder(this);
			// Uses its own layout, but the icon id is the same one the industry adapter uses.
			convertView = mlayoutInflater.inflate(R.layout.layout_searchturnoveritem, null);
			holder.mTurnoverText = (TextView)convertView.findViewById(R.id.textview_turnevercompany);
			holder.isSelect = (ImageView)convertView.findViewById(R.id.user_local_icon_);
			convertView.setTag(holder);
		}else{
			holder = (BySearchCompanyTurnoverAdapterViewHolder)convertView.getTag();
		}
		WhetherSelect object = list.get(position);
		holder.mTurnoverText.setText(object.getName());
		// Both states set a drawable so a recycled row never keeps the previous item's icon.
		if(!object.isSelect()){
			holder.isSelect.setImageDrawable(convertView.getResources().getDrawable(R.drawable.user_city_no));
		}else{
			holder.isSelect.setImageDrawable(convertView.getResources().getDrawable(R.drawable.user_city_ok));
		}
		return convertView;
	}
}
