/*
 * Feeds building search results into a list, one row per OfficeBuildModel showing its name. It
 * stores the model in the row's tag so click handlers can read it back.
 */
package com.talnevel.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnevel.app.model.OfficeBuildModel;

import java.util.List;

/**
 * 搜索结果适配器
 *
 */
class BuildListAdapter extends BaseAdapter {
	
	private final CompanyChangeActivity activity;
	
	/**
	 * The raw list must hold only OfficeBuildModel items, because getView reads each element as
	 * one to get its name.
	 */
	public BuildListAdapter(CompanyChangeActivity activity, List items) {
		this.activity = activity;
		this.items = items;
	}

	private List<OfficeBuildModel> items;

	public int getCount() {
		return items.size();
	}

	public Object getItem(int aItem) {
		return items.get(aItem);
	}

	/**
	 * Every row reports id 0, so rows are told apart by position or by the tagged model.
	 */
	public long getItemId(int aPosition) {
		return 0L;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		View layout = convertView;  
        if (convertView == null) {  
        	layout = activity.getLayoutInflater().
        			inflate(R.layout.business_choose_item, null);  
        }  
        TextView nameView = 
 				(TextView) layout.findViewById(R.id.name_view);
        nameView.setText(items.get(position).getName());
        layout.setTag(items.get(position));
		return layout;
	}
}
