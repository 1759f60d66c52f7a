/*
 * Shows a list of Customer rows, each with the customer's name, and marks at most one row as
 * selected by showing an image. Only one position is marked at a time because the selection is a
 * single index. Calling setSelectItem stores the index but does not redraw, so the marks change
 * only when the list next asks for its rows.
 */
package com.talnevel.app.qky.app.modules.crm.contact.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.model.crm.Customer;

import java.util.List;

/**
 * 选择客户Adapter
 *
 */
public class CrmCustomerSelectAdapter extends ArrayAdapter<Customer> {

	private Context mContext;
	private LayoutInflater mlayoutInflater;
	private int res;
	/**
	 * Index of the marked row, where -1 marks no row because getView positions start at 0.
	 */
	private int selectItem = -1;

	public CrmCustomerSelectAdapter(Context context, int resource, List<Customer> objects) {
		super(context, resource, objects);
		this.res = resource;
		this.mContext = context;
		mlayoutInflater = LayoutInflater.from(mContext);
	}
	
	
	public int getSelectItem() {
		return selectItem;
	}


	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}


	@Override
	public View getView(int position, View conView, ViewGroup parent) {
		ViewHolder holder;
		// A null conView means no row view can be reused, so one is inflated and its child views
		// are looked up once and kept in the tag.
		if (conView == null) {
			holder = new ViewHolder();
			// Inflated without a parent, so the row root is not attached here and the list adds it
			// itself.
			conView = mlayoutInflater.inflate(res, null);
			holder.textLabel = (TextView) conView.findViewById(R.id.textLabel);
			holder.selectedView = (ImageView) conView.findViewById(R.id.selectedView);
			conView.setTag(holder);
		} else {
			holder = (ViewHolder) conView.getTag();
		}
		
		Customer data = this.getItem(position);
		holder.textLabel.setText(data.getCustomername());
		// Both branches set visibility because a reused row may still show the image from the
		// position it held before. For example, with selectItem 2, row 2 shows the image and every
		// other row hides it.
		if (position == selectItem) {
			holder.selectedView.setVisibility(View.VISIBLE);
		} else {
			holder.selectedView.setVisibility(View.GONE);
		}

		return conView;
	}

}
