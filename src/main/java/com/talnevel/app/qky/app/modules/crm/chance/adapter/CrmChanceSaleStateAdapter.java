/*
 * Adapts sale-stage dictionary entries into single-text rows showing each entry's display text. A
 * ViewHolder kept as the row's tag avoids repeated view lookups, and blank entries get "" so
 * recycled rows do not keep an earlier stage's name.
 */
package com.talnevel.app.qky.app.modules.crm.chance.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.model.crm.Dictionary;

import java.util.List;

/**
 * 描述：添加机会时的销售阶段Adapter
 * 
 * */

public class CrmChanceSaleStateAdapter extends ArrayAdapter<Dictionary> {
	private int res;
	private Context mContext;
	private LayoutInflater mlayoutInflater;

	public CrmChanceSaleStateAdapter(Context context, int resource,
			List<Dictionary> objects) {
		super(context, resource, objects);
		res = resource;
		mContext = context;
		mlayoutInflater = LayoutInflater.from(mContext);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mlayoutInflater.inflate(res, null);
			holder.saleState = (TextView) convertView
					.findViewById(R.id.mSaleState);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Dictionary mDictionary = getItem(position);

		if (mDictionary != null) {
			if (!TextUtils.isEmpty(mDictionary.getDic_show())) {
				holder.saleState.setText(mDictionary.getDic_show());
			} else {
				holder.saleState.setText("");
			}
		}
		return convertView;
	}

	class ViewHolder {
		TextView saleState;// 销售阶段名称

	}

}
