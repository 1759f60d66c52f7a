/*
 * Binds customers to rows showing the customer name, a shortened update time and a prefixed list
 * user name. Row views are found once per inflated row and kept in a CustomerSignViewHolder stored
 * as the tag. Every text that is empty or missing is cleared so recycled rows do not show stale
 * values.
 */
package com.talnevel.app.qky.app.modules.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talnevel.app.qky.app.model.crm.Customer;

import java.util.List;

public class CustomerSignAdapter extends ArrayAdapter<Customer> {
	private int res;
	private Context mContext;
	private LayoutInflater mlayoutInflater;

	public CustomerSignAdapter(Context context, int resource,
			List<Customer> objects) {
		super(context, resource, objects);
		res = resource;
		mContext = context;
		mlayoutInflater = LayoutInflater.from(mContext);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CustomerSignViewHolder mViewHolder = null;
		if(convertView == null){
			mViewHolder = new CustomerSignViewHolder(this);
			convertView = mlayoutInflater.inflate(res, null);
			mViewHolder.customName = (TextView) convertView.findViewById(2131231419);
			mViewHolder.updateTime = (TextView) convertView.findViewById(2131231883);
			mViewHolder.state = (TextView) convertView.findViewById(2131231882);
			mViewHolder.responserName = (TextView) convertView.findViewById(2131231881);
			convertView.setTag(mViewHolder);
		}else{
			mViewHolder = (CustomerSignViewHolder) convertView.getTag();
		}
		
		Customer customer;
		customer = getItem(position);
		if(customer != null){
			String customName = customer.getCustomername();
			// TextUtils.isEmpty treats both null and "" as empty, so either clears the name.
			if(!TextUtils.isEmpty(customName)){
				mViewHolder.customName.setText(customName);
			} else {
				mViewHolder.customName.setText("");
			}
			
			String updateTime = customer.getUpdatetime();
			if(!TextUtils.isEmpty(updateTime)){
				try {
					// Only the first ten characters are shown. A 19 character value shows its
					// first 10, while a 7 character value makes substring throw, and the catch
					// then clears the field.
					mViewHolder.updateTime.setText(updateTime.substring(0, 10));
				} catch (Exception e) {
					mViewHolder.updateTime.setText("");
				}
			} else {
				mViewHolder.updateTime.setText("");
			}
			
			String state = customer.getListusername();
			if(!TextUtils.isEmpty(state)){
				// The list user name is shown after a prefix string resource.
				mViewHolder.state.setText(this.mContext.getResources().getString(2131166472) + state);
			} else {
				mViewHolder.state.setText("");
			}
		}
		return convertView;
	}
}
