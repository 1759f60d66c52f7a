/*
 * Lists map POIs by title and address and marks at most one row as selected. The caller stores the
 * chosen index with setSelectItem. getView compares each position with that index to show or hide
 * the check image. Each row's views are cached in a MapResuleViewHolder kept in the view tag.
 */
package com.talnevel.app.qky.app.modules.office.sign.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.model.sign.Pois;

import java.util.List;

public class MapResuleAdapter extends BaseAdapter{
	
	private List<Pois> list;
	private LayoutInflater mlayoutInflater;
	private Context mContext;
	/**
	 * -1 matches no position, because positions start at 0, so nothing is selected at first.
	 */
	private int selectItem = -1;
	public MapResuleAdapter(Context context, List<Pois> list){
		mContext = context;
		// The caller's list is kept by reference, so later changes to it show up in getCount and
		// getItem.
		this.list = list;
		mlayoutInflater = LayoutInflater.from(mContext);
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
	
	public int getSelectItem() {
		return selectItem;
	}

	/**
	 * This only stores the index; rows already on screen change only when getView runs for them
	 * again.
	 */
	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MapResuleViewHolder mapResuleViewHolder = null;
		if (convertView==null) {
			mapResuleViewHolder = new MapResuleViewHolder(MapResuleAdapter.this);
			convertView = mlayoutInflater.inflate(R.layout.adapter_map_resule, null);
			mapResuleViewHolder.mMapAddress = (TextView)convertView.findViewById(R.id.tv_map_address);
			mapResuleViewHolder.mMapAddressDetail = (TextView)convertView.findViewById(R.id.tv_map_address_detail);
			mapResuleViewHolder.selectedView = (ImageView)convertView.findViewById(R.id.iv_select_status);
			convertView.setTag(mapResuleViewHolder);
		}else {
			mapResuleViewHolder = (MapResuleViewHolder)convertView.getTag();
		}
		Pois pois = (Pois)getItem(position);
		if (pois!=null) {
			// Empty fields are cleared so recycled rows do not keep the previous POI's text.
			if (!TextUtils.isEmpty(pois.getTitle())) {
				mapResuleViewHolder.mMapAddress.setText(pois.getTitle());
			} else {
				mapResuleViewHolder.mMapAddress.setText("");
			}
			if (!TextUtils.isEmpty(pois.getAddress())) {
				mapResuleViewHolder.mMapAddressDetail.setText(pois.getAddress());
			} else {
				mapResuleViewHolder.mMapAddressDetail.setText("");
			}
		}
		// Visibility is set on every bind, so a recycled row never keeps an earlier row's check
		// mark.
		if (position==selectItem) {
            mapResuleViewHolder.selectedView.setVisibility(View.VISIBLE);
        } else {
            mapResuleViewHolder.selectedView.setVisibility(View.GONE);
        }
		return convertView;
	}
}
