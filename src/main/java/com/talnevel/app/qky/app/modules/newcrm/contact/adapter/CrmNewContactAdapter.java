/*
 * Binds CrmContact records to plain rows showing name, duty and customer name, keeping a
 * ViewHolder in each row's tag to skip repeated view lookups. Missing values are shown as empty
 * text, not a placeholder.
 */
package com.talnevel.app.qky.app.modules.newcrm.contact.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.model.crm.CrmContact;

import java.util.List;

/**
 * 设置客户
 * 
 */
public class CrmNewContactAdapter extends ArrayAdapter<CrmContact> {

	private LayoutInflater mlayoutInflater;
	private int res;
	/** 上下文. */
	private Context mContext;

	public CrmNewContactAdapter(Context context, int textViewResourceId,
			List<CrmContact> objects) {
		super(context, textViewResourceId, objects);
		res = textViewResourceId;
		mContext = context;
		mlayoutInflater = LayoutInflater.from(mContext);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only a new row is inflated and looked up; a recycled row returns its ViewHolder through
		// getTag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mlayoutInflater.inflate(res, null);
			holder.contactName = (TextView) convertView.findViewById(R.id.contactName);
			holder.post = (TextView) convertView.findViewById(R.id.post);
			holder.company = (TextView) convertView.findViewById(R.id.company);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final CrmContact item = getItem(position);
		// A null item rebinds nothing, so a recycled row keeps its previous contact's text.
		if(item != null){
			if(!TextUtils.isEmpty(item.getUsername())){
				holder.contactName.setText(item.getUsername());
			}else{
				// Cleared explicitly so a recycled row does not show the previous contact's name;
				// duty and company are cleared the same way.
				holder.contactName.setText("");
			}
			if(!TextUtils.isEmpty(item.getComduty())){
				holder.post.setText(item.getComduty());
			}else{
				holder.post.setText("");
			}
			if(!TextUtils.isEmpty(item.getCustomername())){
				holder.company.setText(item.getCustomername());
			}else{
				holder.company.setText("");
			}
		}
		return convertView;

	}

	/**
	 * Caches the three text views of one row view.
	 */
	private class ViewHolder {
		TextView contactName;
		TextView post;
		TextView company;
	}

}
