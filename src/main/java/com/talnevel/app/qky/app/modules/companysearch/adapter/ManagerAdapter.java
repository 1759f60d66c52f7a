/*
 * Lists Managers items, one row each showing xm and zw. getView inflates
 * qky_company_executive_item only when no recycled view is given, keeps its two TextViews in a
 * ManagerViewHolder stored as the view's tag, and reuses that holder for recycled rows.
 */
package com.talnevel.app.qky.app.modules.companysearch.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.model.company.Managers;

import java.util.List;

public class ManagerAdapter extends ArrayAdapter<Managers>{

	private int res;
	private LayoutInflater layoutInflater;
	private Context mContext = null;
	public ManagerAdapter(Context context, int resource,
			List<Managers> objects) {
		super(context, resource, objects);
		this.mContext = context;
		this.res = resource;
		layoutInflater = LayoutInflater.from(context);
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ManagerViewHolder holder;
		
		if(null==convertView){
			holder = new ManagerViewHolder(this);
			convertView = layoutInflater.inflate(R.layout.qky_company_executive_item, null);
			
			holder.contactName = (TextView) convertView.findViewById(R.id.contact_table_name);
			holder.post = (TextView) convertView.findViewById(R.id.post);
			
			convertView.setTag(holder);
		}else{
			holder = (ManagerViewHolder) convertView.getTag();
		}
		Managers item = this.getItem(position);
		// A null item leaves a recycled row's earlier text in place.
		if(null != item){
			String xm = item.getXm();
			// A null or empty xm clears the view instead of leaving a recycled row's old text; zw
			// is handled the same way.
			if(!TextUtils.isEmpty(xm)){
				holder.contactName.setText(xm);
			}else{
				holder.contactName.setText("");
			}
			String zw = item.getZw();
			if(!TextUtils.isEmpty(zw)){
				holder.post.setText(zw);
			}else{
				holder.post.setText("");
			}
		}
		return convertView;
	}
	

}
