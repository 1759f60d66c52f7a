/*
 * Binds Product items to list rows: each row shows the name, formatted price, unit, type and a
 * thumbnail loaded through one shared image loader. Row views are recycled through a holder stored
 * in the view tag, so every field is rewritten on each bind to clear text or images left over from
 * an earlier item.
 */
package com.talnevel.app.qky.app.modules.crm.product.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.image.AbImageLoader;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.model.crm.Product;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

import java.util.List;

/**
 * 产品列表适配器
 * 
 */
public class ProductAdapter extends ArrayAdapter<Product> {
	private int res;
	private Context mContext;
	private LayoutInflater mlayoutInflater;
	private AbImageLoader mAbImageLoader;

	public ProductAdapter(Context context, int resource, List<Product> arrays) {
		super(context, resource, arrays);
		this.res = resource;
		this.mContext = context;
		mlayoutInflater = LayoutInflater.from(mContext);
		// One loader serves every row; it is configured once here with a 160 by 160 maximum size
		// and with loading, error and empty placeholder drawables.
		mAbImageLoader = new AbImageLoader(mContext);
		mAbImageLoader.setMaxWidth(160);
		mAbImageLoader.setMaxHeight(160);
		mAbImageLoader.setLoadingImage(2130838364);
		mAbImageLoader.setErrorImage(2130838363);
		mAbImageLoader.setEmptyImage(2130838365);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProductAdapterViewHolder holder;
		// With no recycled row available, a new one is inflated and its child views are looked up
		// once and cached in the holder.
		if (convertView == null) {
			holder = new ProductAdapterViewHolder();
			
			convertView = mlayoutInflater.inflate(res, null);
			holder.productName = (TextView) convertView.findViewById(R.id.name);
			holder.productPrice = (TextView) convertView.findViewById(R.id.unit_spec);
			holder.productType = (TextView) convertView.findViewById(R.id.type);
			holder.productUnit = (TextView) convertView.findViewById(R.id.unit);
			holder.productImage = (ImageView) convertView.findViewById(R.id.pro_image);
			
			convertView.setTag(holder);
		} else {
			holder = (ProductAdapterViewHolder) convertView.getTag();
		}
		
		Product product = getItem(position);
		if (product != null) {
			if (product.getName() != null) {
				holder.productName.setText(product.getName());
			} else {
				holder.productName.setText("");
			}
			
			if (product.getPrice() != null) {
				// The price shown is whatever formatPrice returns plus a currency suffix, so a
				// result of "12.50" shows as "12.50 元"; a null result blanks the field.
				String price = QkyCommonUtils.formatPrice(product.getPrice());
				holder.productPrice.setText(price != null ? price + " 元" : "");
			} else {
				holder.productPrice.setText("");
			}
			
			// Null and empty units both blank the field; a unit of "box" shows as " /box".
			if (!TextUtils.isEmpty(product.getUnit())) {
				holder.productUnit.setText(" /"+product.getUnit());
			} else {
				holder.productUnit.setText("");
			}
			
			if (product.getType() != null) {
				holder.productType.setText(product.getType());
			} else {
				holder.productType.setText("");
			}
			
			// Only getImageurl_w100_h100 is used; when it is null or empty, a fixed drawable is
			// set directly without going through the loader.
			if(!TextUtils.isEmpty(product.getImageurl_w100_h100())){
				mAbImageLoader.display(holder.productImage, product.getImageurl_w100_h100());
			}else{
				holder.productImage.setImageResource(2130838610);
			}
			
		}
		return convertView;
	}

	
}
