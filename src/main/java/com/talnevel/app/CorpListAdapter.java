/*
 * Shows a fixed list of company search results by name; each new search builds a new adapter
 * instead of changing this one's list.
 */
package com.talnevel.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnevel.app.model.CorpModel;

import java.util.List;

/**
 * 公司搜索结果适配器
 */
class CorpListAdapter extends BaseAdapter {

	final SearchCorpActivity activity;

	/**
	 * Kept as given; getCount and getView read it directly.
	 */
	private final List<CorpModel> corps;

	CorpListAdapter(SearchCorpActivity activity, List<CorpModel> corps) {
		this.activity = activity;
		this.corps = corps;
	}

	@Override
	public int getCount() {
		return corps.size();
	}

	@Override
	public Object getItem(int position) {
		return corps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.item_search_corp, null);
		}
		TextView nameText = (TextView) convertView.findViewById(R.id.search_corp_name);
		nameText.setText(corps.get(position).getName());
		// The model is stored as the row's tag so CorpItemClickListener can read it back; it is
		// set on every bind because rows are recycled.
		convertView.setTag(corps.get(position));
		return convertView;
	}
}
