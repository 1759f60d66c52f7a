/*
 * Shows department entries as single-label rows, taking each label from the entry's nested
 * department name. Rows are recycled through a holder stored in the view tag.
 */
package com.talnevel.app.qky.app.modules.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.model.department.SuperDepartMent;

import java.util.List;

public class SelectedAboutDepartAdapter extends ArrayAdapter<SuperDepartMent> {

	private LayoutInflater mLayoutInflater;
	private int res;
	private Context mContext;

	public SelectedAboutDepartAdapter(Context context, int resourceId,
			List<SuperDepartMent> list) {
		super(context, resourceId, list);
		res = resourceId;
		mContext = context;
		mLayoutInflater = LayoutInflater.from(mContext);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		SelectedAboutDepartAdapterViewHolder holder = null;
		if (convertView == null) {
			holder = new SelectedAboutDepartAdapterViewHolder(this);
			convertView = mLayoutInflater.inflate(res, null);
			holder.dynamicGroup = (TextView) convertView.findViewById(R.id.label);
			
			convertView.setTag(holder);
		} else {
			holder = (SelectedAboutDepartAdapterViewHolder) convertView.getTag();
		}
		SuperDepartMent superDepartMent = getItem(position);
		// When the entry or its department is null the label is not written, so a recycled row
		// keeps the text it showed before.
		if(superDepartMent != null){
			if(superDepartMent.getDepartment() != null){
				// TextUtils.isEmpty is true for both a null and a zero-length name, and either
				// case falls back to the fixed placeholder text below.
				if(!TextUtils.isEmpty(superDepartMent.getDepartment().getName())){
					holder.dynamicGroup.setText(superDepartMent.getDepartment().getName());
				} else {
					holder.dynamicGroup.setText(" asdasd");
				}
			}
		}

		return convertView;
	}
}
