/*
 * Binds info items to rows of prompt text with a text progress bar under it. The bar's fill,
 * border and path colours come from resources once, when a row is first inflated. Each bind sets
 * the text and sets progress from the item's scale string.
 */
package com.talnevel.app.qky.app.modules.office.backstage.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talnevel.app.qky.app.model.back.OtherInfor;
import com.talnevel.app.qky.core.widget.TextProgressBar;

import java.util.List;

public class OtherinforAdapter extends ArrayAdapter<OtherInfor> {
	private LayoutInflater mLayoutInflater;
	private Context mContext;
	private int res;
	/**
	 * Kept from the context so colours can be read when rows are created.
	 */
	private Resources mResource = null;

	public OtherinforAdapter(Context context, int resource, List<OtherInfor> list) {
		super(context, resource, list);
		mContext = context;
		res = resource;
		mResource = mContext.getResources();
		mLayoutInflater = LayoutInflater.from(mContext);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mLayoutInflater.inflate(res, null);
			holder.mPrompt = (TextView) convertView.findViewById(2131233211);
			holder.progressBar = (TextProgressBar) convertView.findViewById(2131233212);
			// Colours do not depend on the item, so they are set only on first inflation, and
			// recycled rows keep them.
			holder.progressBar.setFillColor(mResource.getColor(2131099771));
			holder.progressBar.setPathBorderColor(mResource.getColor(2131099772));
			holder.progressBar.setPathColor(mResource.getColor(2131099772));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		OtherInfor item = getItem(position);
		if (item != null) {
			String info = item.getInfo();
			if (!TextUtils.isEmpty(info)) {
				holder.mPrompt.setText(info);
			} else {
				holder.mPrompt.setText("");
			}
			// Scale is parsed as a decimal int, so "75" gives progress 75. A null or non-numeric
			// value throws NumberFormatException out of getView.
			holder.progressBar.setProgress(Integer.parseInt(item.getScale()));
		}
		return convertView;
	}

	class ViewHolder {
		TextView mPrompt;
		TextProgressBar progressBar;
	}
}
