/*
 * Shows WhetherSelect items as rows bound from each item's name and selected flag. getView reuses
 * rows through the holder in the view tag. It still picks a checked or unchecked icon from the
 * flag, but it then hides that icon, so only the names show. Selection state therefore lives only
 * in the items of the shared list the caller passed in, not in anything visible in the row.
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

public class BySearchCompanyIndustryAdapter extends BaseAdapter {
	
	private Context mContext;
	private ArrayList<WhetherSelect> list;
	private LayoutInflater mlayoutInflater;
	
	public BySearchCompanyIndustryAdapter(Context context,ArrayList<WhetherSelect> mlist) {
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
		BySearchCompanyIndustryAdapterViewHolder holder = null;
		if(convertView == null){
			holder = new BySearchCompanyIndustryAdapterViewHolder(this);
			// The row layout and ids differ from the contact adapter, though the holder field is
			// named mContaxtText.
			convertView = mlayoutInflater.inflate(R.layout.layout_companyindustry_item, null);
			holder.mContaxtText = (TextView)convertView.findViewById(R.id.textview_industrycitytemp);
			holder.isSelect = (ImageView)convertView.findViewById(R.id.user_local_icon_);
			convertView.setTag(holder);
		}else{
			holder = (BySearchCompanyIndustryAdapterViewHolder)convertView.getTag();
		}
		WhetherSelect object = list.get(position);
		holder.mContaxtText.setText(object.getName());
		// This icon choice runs, but the GONE call below overrides it. Removing that call would
		// make the checked and unchecked icons appear.
		if(!object.isSelect()){
			holder.isSelect.setImageDrawable(convertView.getResources().getDrawable(R.drawable.user_city_no));
		}else{
			holder.isSelect.setImageDrawable(convertView.getResources().getDrawable(R.drawable.user_city_ok));
		}
		// 选择图标始终隐藏
		holder.isSelect.setVisibility(View.GONE);
		return convertView;
	}
}
