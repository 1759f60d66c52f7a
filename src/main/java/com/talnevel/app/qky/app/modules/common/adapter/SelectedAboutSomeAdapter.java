/*
 * Shows member entries as single-label rows, taking each label from the nested member's user name.
 * Rows are recycled through a holder stored in the view tag.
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
import com.talnevel.app.qky.app.model.contacts.SuperMember;

import java.util.List;

public class SelectedAboutSomeAdapter extends ArrayAdapter<SuperMember> {

	private LayoutInflater mLayoutInflater;
	private int res;
	private Context mContext;

	public SelectedAboutSomeAdapter(Context context, int resourceId,
			List<SuperMember> list) {
		super(context, resourceId, list);
		res = resourceId;
		mContext = context;
		mLayoutInflater = LayoutInflater.from(mContext);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		SelectedAboutSomeAdapterViewHolder holder = null;
		if (convertView == null) {
			holder = new SelectedAboutSomeAdapterViewHolder(this);
			convertView = mLayoutInflater.inflate(res, null);
			holder.dynamicGroup = (TextView) convertView.findViewById(R.id.label);
			
			convertView.setTag(holder);
		} else {
			holder = (SelectedAboutSomeAdapterViewHolder) convertView.getTag();
		}
		SuperMember superMember = getItem(position);
		// A null entry or null member skips the write, so a recycled row keeps its previous label.
		if(superMember != null){
			if(superMember.getMember() != null){
				// A null or empty user name falls back to a fixed placeholder name rather than a
				// blank label.
				if(!TextUtils.isEmpty(superMember.getMember().getUser_name())){
					holder.dynamicGroup.setText(superMember.getMember().getUser_name());
				} else {
					holder.dynamicGroup.setText("无名氏");
				}
			}
		}

		return convertView;
	}
}
