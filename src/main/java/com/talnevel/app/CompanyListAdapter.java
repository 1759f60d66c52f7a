/*
 * Shows company search results, one row per CompanyModel with its name. It uses the same row
 * layout as the building list and tags each row with its model for CompanyItemClickListener.
 */
package com.talnevel.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnevel.app.model.CompanyModel;

import java.util.List;

/**
 * 搜索结果适配器
 * 
 */
class CompanyListAdapter extends BaseAdapter {

	private final CompanyChooseActivity activity;

	/**
	 * The raw list must hold only CompanyModel items, because getView reads each element as one to
	 * get its name.
	 */
	public CompanyListAdapter(CompanyChooseActivity activity, List companies) {
		this.activity = activity;
		this.companies = companies;
	}

	private List<CompanyModel> companies;

	public int getCount() {
		return companies.size();
	}

	public Object getItem(int aItem) {
		return companies.get(aItem);
	}

	/**
	 * Every row reports id 0, so selection relies on the row tag instead.
	 */
	public long getItemId(int aPosition) {
		return 0L;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View layout = convertView;
		if (convertView == null) {
			layout = activity.getLayoutInflater().inflate(
					R.layout.business_choose_item, null);
		}
		TextView nameView = (TextView) layout.findViewById(R.id.name_view);
		nameView.setText(companies.get(position).getName());
		layout.setTag(companies.get(position));
		return layout;
	}
}
