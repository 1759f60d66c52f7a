/*
 * Turns Customer objects into list rows and reuses recycled row views through a ViewHolder kept in
 * each view's tag. Each row shows the customer name, the first ten characters of the update time,
 * and the creator name in the state field.
 */
package com.talnevel.app.qky.app.modules.crm.customer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.model.crm.Customer;

import java.util.List;

public class CustomerAdapter extends ArrayAdapter<Customer> {
	private Context mContext;
	private int res;
	private LayoutInflater mlayoutInflater;

	public CustomerAdapter(Context context, int TextViewResourceId, List<Customer> objects) {
		super(context, TextViewResourceId, objects);
		this.res = TextViewResourceId;
		this.mContext = context;
		mlayoutInflater = LayoutInflater.from(mContext);
	}


	class ViewHolder {
		TextView customName;
		TextView updateTime;
		TextView state;
		TextView responserName;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The first time a row is used it is inflated and tagged; a recycled row takes its holder
		// from the tag. Each shown field is set on every path, so recycled rows never keep stale
		// text.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mlayoutInflater.inflate(res, null);
			holder.customName = (TextView) convertView.findViewById(R.id.custom_name);
			holder.updateTime = (TextView) convertView.findViewById(R.id.update_time);
			holder.state = (TextView) convertView.findViewById(R.id.state);
			holder.responserName = (TextView) convertView.findViewById(R.id.responser_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Customer item = getItem(position);
		if (item != null) {
			String customerName = item.getCustomername();
			if (!TextUtils.isEmpty(customerName)) {
				holder.customName.setText(customerName);
			} else {
				holder.customName.setText("");
			}
			String createTime = item.getUpdatetime();
			// Only the first ten characters are kept; a shorter string makes substring throw, and
			// the field is then blanked.
			if (!TextUtils.isEmpty(createTime)) {
				try {
					holder.updateTime.setText(createTime.substring(0, 10));
				} catch (Exception e) {
					holder.updateTime.setText("");
				}

			} else {
				holder.updateTime.setText("");
			}

			// The state field is filled from the creator name.
			String state = item.getCreatorname();
			if (!TextUtils.isEmpty(state)) {
				holder.state.setText(state);
			} else {
				holder.state.setText("");
			}
			
		}
		return convertView;
	}

}
