/*
 * Shows CEOLabel entries as rows with label text and a selection indicator, picking one of two
 * drawables from each label's isSelect flag. Rows reuse their child views through a ViewHolder
 * stored in the view tag.
 */
package com.talnevel.app.qky.app.modules.ceo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnevel.app.qky.app.model.ceo.CEOLabel;

import java.util.List;

public class CEOLabelAdapter extends ArrayAdapter<CEOLabel> {
	private Context mContext;
	private int res;
	private LayoutInflater mLayoutInflater;
	public CEOLabelAdapter(Context context, int textViewResourceId,
			List<CEOLabel> objects) {
		super(context, textViewResourceId, objects);
		this.mContext = context;
		this.res = textViewResourceId;
		mLayoutInflater = LayoutInflater.from(this.mContext);
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mLayoutInflater.inflate(2130903579,
					null);
			holder.mContaxtText = (TextView) convertView
					.findViewById(2131233419);
			holder.isSelect=(ImageView) convertView.findViewById(2131233283);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// getItem is used without a null check, so each list entry must be a non-null CEOLabel.
		CEOLabel ceoLabel=getItem(position);
		holder.mContaxtText.setText(ceoLabel.getLabel());
		// The indicator is set in both branches, so a recycled row never keeps the previous
		// label's selection state.
		if(!ceoLabel.isSelect()){
			holder.isSelect.setImageDrawable(convertView.getResources().getDrawable(2130838208));
		}else{
			holder.isSelect.setImageDrawable(convertView.getResources().getDrawable(2130838207));
		}
		return convertView;
	}
	class ViewHolder {
		TextView mContaxtText;
		ImageView isSelect;
	}

}
