/*
 * Binds Product items to recycled rows that show a product name and a quantity, with the unit
 * appended when one is given. New rows are inflated only when convertView is null, and their
 * TextViews are cached in a CrmProductViewHolder stored as the tag.
 */
package com.talnevel.app.qky.app.modules.newcrm.agreement.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.model.crm.Product;

import java.util.List;

public class CrmProductAdapter extends ArrayAdapter<Product> {
	private Context mContext;
	private int res;
	private LayoutInflater mlayoutInflater;
	
	public CrmProductAdapter (Context context, int resource,List<Product> datas) {
		super(context,resource,datas);
		
		res = resource;
		mContext = context;
		mlayoutInflater = LayoutInflater.from(this.mContext);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CrmProductViewHolder holder;
		if(convertView == null){
			holder = new CrmProductViewHolder(this);
			
			convertView = mlayoutInflater.inflate(res, null);
			
			holder.productName = (TextView) convertView.findViewById(R.id.product_name_txt);
			holder.productNum = (TextView) convertView.findViewById(R.id.product_num_txt);
			
			convertView.setTag(holder);
		}else{
			holder = (CrmProductViewHolder) convertView.getTag();
		}
		
		Product mProduct = getItem(position);
		if(mProduct != null){
			//产品名称
			String productName = mProduct.getName();
			// Only null is replaced here, so an empty name still overwrites the text of a recycled
			// row with "".
			if(productName != null){
				holder.productName.setText(productName);
			}else{
				holder.productName.setText("");
			}
			
			//产品数量
			String productNum = mProduct.getNum();
			String unit = mProduct.getUnit();
			// A quantity "3" with unit "box" shows "3 box" and without a unit shows "3"; an empty
			// quantity shows "0" even when a unit is present.
			if(!TextUtils.isEmpty(productNum)){
				if(!TextUtils.isEmpty(unit)){
					productNum = productNum + " " + unit;
					holder.productNum.setText(productNum);
				}else{
					holder.productNum.setText(productNum);
				}
			}else{
				holder.productNum.setText("0");
			}
		}
		
		return convertView;
	}
}
