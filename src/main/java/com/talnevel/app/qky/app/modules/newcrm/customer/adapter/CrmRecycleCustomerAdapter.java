/*
 * Binds each SuperCustomer in the recycle-bin list to a row, showing a selection mark, the wrapped
 * Customer's name, the date part of its update time and its creator name. Rows are inflated once
 * and then reused: a new row's child views are looked up into a CrmRecycleCustomerViewHolder
 * stored as the view's tag, and later binds read them back from that tag.
 */
package com.talnevel.app.qky.app.modules.newcrm.customer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnevel.app.qky.app.model.crm.Customer;
import com.talnevel.app.qky.app.model.crm.SuperCustomer;

import java.util.List;

/**
 * @Title: CrmRecycleCustomerAdapter.java
 * @Description: 客户回收站  adapter
 * 
 */
public class CrmRecycleCustomerAdapter extends ArrayAdapter<SuperCustomer> {

	private Context mContext;

	private LayoutInflater mlayoutInflater;
	private int res;

	/**
	 * The resource passed here is also kept in res and inflated for every new row, so its layout
	 * must contain each child view id looked up in getView.
	 */
	public CrmRecycleCustomerAdapter(Context context, int resource, List<SuperCustomer> objects) {
		super(context, resource, objects);
		this.res = resource;
		mContext = context;

		mlayoutInflater = LayoutInflater.from(mContext);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		CrmRecycleCustomerViewHolder holder;
		// A null convertView means no recycled row is available; otherwise the holder set as its
		// tag already points at its child views.
		if (convertView == null) {
			holder = new CrmRecycleCustomerViewHolder(this);
			convertView = mlayoutInflater.inflate(res, null);
			holder.customName = (TextView) convertView.findViewById(2131231419);
			holder.updateTime = (TextView) convertView.findViewById(2131231883);
			holder.state = (TextView) convertView.findViewById(2131231882);
			holder.responserName = (TextView) convertView.findViewById(2131231881);
			holder.mSelectImage = (ImageView) convertView.findViewById(2131232908);
			convertView.setTag(holder);
		} else {

			holder = (CrmRecycleCustomerViewHolder) convertView.getTag();
		}
		SuperCustomer superCustomer = getItem(position);
		if (superCustomer != null) {
			
			// The selection image is set on every bind so a reused row never keeps the mark of the
			// item it showed before.
			if(superCustomer.isSelect()){
				holder.mSelectImage.setImageDrawable(mContext.getResources().getDrawable(2130838342));
			}else{
			
				holder.mSelectImage.setImageDrawable(mContext.getResources().getDrawable(2130838354));
			}
			Customer item = superCustomer.getCustomer();
			if (item != null) {
				String customername = item.getCustomername();
				if (!TextUtils.isEmpty(customername)) {
					holder.customName.setText(customername);
				} else {
					holder.customName.setText("");
				}

				// 只显示日期部分 (yyyy-MM-dd)
				String updateTime = item.getUpdatetime();
				if (!TextUtils.isEmpty(updateTime)) {
					// Keeps the first 10 characters, so a 19-character timestamp is cut to its
					// date part; a shorter string makes substring throw, and the field is cleared
					// instead.
					try {
						holder.updateTime.setText(updateTime.substring(0, 10));
					} catch (Exception e) {
						holder.updateTime.setText("");
					}

				} else {
					holder.updateTime.setText("");
				}

				String creatorname = item.getCreatorname();
				if (!TextUtils.isEmpty(creatorname)) {
					holder.state.setText(creatorname);
				} else {
					holder.state.setText("");
				}
			}
		}

		return convertView;
	}

}
