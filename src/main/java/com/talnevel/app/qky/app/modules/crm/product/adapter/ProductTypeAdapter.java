/*
 * Lists ProductType entries as rows with a text label and a mark that is shown only on the row
 * whose position equals selectItem. The adapter holds the selected position itself, and rows
 * change only when getView next runs for them.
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

/**
 * 产品类型适配器
 * 
 */
public class ProductTypeAdapter extends ArrayAdapter<ProductType> {
	private int res;
	private Context mContext;
	private LayoutInflater mlayoutInflater;
	/**
	 * Position of the marked row; the starting value of -1 matches no position, so no row is
	 * marked until setSelectItem is called.
	 */
	private int selectItem = -1;

	public ProductTypeAdapter(Context context, int resource, List<ProductType> arrays) {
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
		ProductTypeAdapterViewHolder holder;
		if (convertView == null) {
			holder = new ProductTypeAdapterViewHolder();
			
			convertView = mlayoutInflater.inflate(res, null);
			holder.numperText = (TextView) convertView.findViewById(R.id.number_text);
			holder.selectedView = (ImageView) convertView.findViewById(R.id.selected_image);
			convertView.setTag(holder);
		} else {
			holder = (ProductTypeAdapterViewHolder) convertView.getTag();
		}
		
		ProductType productType = getItem(position);
		if (productType != null) {
			if (productType.getType() != null) {
				holder.numperText.setText(productType.getType());
			} else {
				holder.numperText.setText("");
			}
			// For example, after setSelectItem(2), row 2 shows the mark and every other row hides
			// it with GONE, which also frees its space in the layout.
			if (position == selectItem) {
				holder.selectedView.setVisibility(View.VISIBLE);
				holder.selectedView.setImageDrawable(convertView.getResources().getDrawable(
						2130838207));
			} else {
				holder.selectedView.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	/**
	 * Only stores the position; visible rows keep their old mark until they are bound again.
	 */
	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}
	
}
