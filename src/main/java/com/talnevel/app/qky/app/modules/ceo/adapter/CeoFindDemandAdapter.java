/*
 * Shows CEODemand entries as rows with two text lines: the item's labels and its resource
 * description. Child views are reused through a ViewHolder kept in each row's tag.
 */
package com.talnevel.app.qky.app.modules.ceo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talnevel.app.qky.app.model.ceo.CEODemand;

import java.util.List;

public class CeoFindDemandAdapter extends ArrayAdapter<CEODemand>{
	private Context mContext;
	private int res;
	private LayoutInflater mLayoutInflater;
	public CeoFindDemandAdapter(Context context, int textViewResourceId,
			List<CEODemand> objects) {
		super(context, textViewResourceId, objects);
		this.res = textViewResourceId;
		this.mContext = context;
		mLayoutInflater = LayoutInflater.from(this.mContext);
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// The layout comes from the resource id passed to the constructor, so that layout must
			// contain both text views.
			convertView = mLayoutInflater.inflate(res, null);
			holder.mCustomerIntroduce = (TextView) convertView.findViewById(2131233326);
			holder.mCustomerDetail = (TextView) convertView.findViewById(2131233327);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		} 
		CEODemand item=getItem(position);
		// A null item leaves the row as it was inflated or last bound.
		if(item!=null){
			// Empty or null fields are written as an empty string, so a recycled row cannot keep
			// text from the demand it showed before.
			if(!TextUtils.isEmpty(item.getLabels())){
				holder.mCustomerIntroduce.setText(item.getLabels());
			}else {
				holder.mCustomerIntroduce.setText("");
			}
			if(!TextUtils.isEmpty(item.getResource())){
				holder.mCustomerDetail.setText(item.getResource());
			}else{
				holder.mCustomerDetail.setText("");
			}
		}
		return convertView;
	}
	class ViewHolder {
		TextView mCustomerIntroduce ; 
		TextView mCustomerDetail ;
	}
}
