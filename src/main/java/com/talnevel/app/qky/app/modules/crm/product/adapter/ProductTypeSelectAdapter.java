/*
 * Shows ProductType entries as labels, where the row at selectItem gets a visible line and one
 * background colour and the other rows get the other colour. Unlike the type list adapter, this
 * styling is applied even when the item is null.
 */
package com.talnevel.app.qky.app.modules.crm.product.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.model.crm.ProductType;

import java.util.List;

public class ProductTypeSelectAdapter extends ArrayAdapter<ProductType>{
	private int res;
	private Context mContext;
	private LayoutInflater mlayoutInflater;
	/**
	 * -1 matches no position, so every row starts unselected.
	 */
	private int selectItem=-1;
	
	public ProductTypeSelectAdapter(Context context, int resource, List<ProductType> arrays) {
		super(context, resource, arrays);
		this.res = resource;
		this.mContext = context;
		mlayoutInflater = LayoutInflater.from(mContext);
	}
	
	public int getSelectItem() {
		return selectItem;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProductTypeSelectAdapterViewHolder holder;
		if (convertView == null) {
			holder = new ProductTypeSelectAdapterViewHolder();
			
			convertView = mlayoutInflater.inflate(res, null);
			holder.label = (TextView) convertView.findViewById(R.id.label);
			holder.greenLine = (ImageView) convertView.findViewById(R.id.green_line);
			convertView.setTag(holder);
		} else {
			holder = (ProductTypeSelectAdapterViewHolder) convertView.getTag();
		}
		
		ProductType productType = getItem(position);
		if (productType != null) {
			if (productType.getType() != null) {
				holder.label.setText(productType.getType());
			} else {
				holder.label.setText("");
			}
		}
		// Both branches set visibility and background, because a recycled row may have been the
		// selected one; with selectItem 0, row 0 is highlighted and row 3 is not.
		if(position==selectItem){
			holder.greenLine.setVisibility(View.VISIBLE);
			holder.label.setBackgroundColor(mContext.getResources().getColor(2131099767));
		}else{
			// INVISIBLE rather than GONE keeps the line's space in the layout.
			holder.greenLine.setVisibility(View.INVISIBLE);
			holder.label.setBackgroundColor(mContext.getResources().getColor(2131099652));
		}
		
		return convertView;
	}
	
	/**
	 * Only stores the position; rows restyle when they are next bound.
	 */
	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}
	
}
