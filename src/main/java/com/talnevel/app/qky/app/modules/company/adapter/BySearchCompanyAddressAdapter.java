/*
 * Shows a list of plain strings as rows where at most one row is highlighted, with the highlight
 * chosen by position. getView reuses recycled rows through a view holder kept in the view's tag,
 * sets the row text, and then restyles the background and text colour by comparing the position
 * with selectItem. Callers move the highlight with setSelectItem. That method does not refresh the
 * list, so the caller must trigger a redraw before the new highlight shows.
 */
package com.talnevel.app.qky.app.modules.company.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnevel.app.qky.app.R;

import java.util.ArrayList;

public class BySearchCompanyAddressAdapter extends BaseAdapter {
	
	private Context mContext;
	private ArrayList<String> list;
	private LayoutInflater mLayoutInflater;
	/**
	 * -1 matches no position, so no row is highlighted until setSelectItem is given a real index.
	 */
	int selectItem = -1;
	
	public BySearchCompanyAddressAdapter(Context context,ArrayList<String> list) {
		this.mContext = context;
		this.list = list;
		this.mLayoutInflater = LayoutInflater.from(mContext);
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
		BySearchCompanyAddressAdapterViewHolder holder = null;
    	if(convertView == null){
    		holder = new BySearchCompanyAddressAdapterViewHolder(this);
    		convertView = mLayoutInflater.inflate(R.layout.list_cityitem,null);
    		// mTextCity and mCityText below are looked up with the same id, so they are the same
    		// TextView; the text and the colour both land on it.
    		holder.mTextCity = (TextView)convertView.findViewById(R.id.textview_citytitle);
    		holder.mCityLinear = (LinearLayout)convertView.findViewById(R.id.list_city);
    		holder.mCityText = (TextView)convertView.findViewById(R.id.textview_citytitle);
    		convertView.setTag(holder);
    	}else{
    		holder = (BySearchCompanyAddressAdapterViewHolder) convertView.getTag();
    	}
    	holder.mTextCity.setText(list.get(position));
    	// Both branches set the background and the colour because a recycled view keeps its old
    	// styling. For example, with selectItem 2, a view first drawn for row 2 and reused for row
    	// 5 would stay highlighted without the else branch.
    	if(position == selectItem){
    		holder.mCityLinear.setBackgroundResource(R.drawable.card_bg_wlt);
    		holder.mCityText.setTextColor(convertView.getResources().getColor(R.color.item_school_job_position));
    	}else{
    		holder.mCityLinear.setBackgroundResource(R.drawable.card_bg);
    		holder.mCityText.setTextColor(convertView.getResources().getColor(R.color.item_tag));
    	}
        return convertView;
    }
    
    /**
     * Only stores the index and does not redraw anything; the caller must refresh the list for the
     * change to show.
     */
    public void setSelectItem(int selectItem) { 
        this.selectItem = selectItem; 
    }
    
}
