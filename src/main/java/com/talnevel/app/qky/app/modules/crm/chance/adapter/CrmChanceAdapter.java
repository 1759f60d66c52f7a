/*
 * Adapts a list of opportunities into rows showing the opportunity name, the sale amount with
 * thousands separators, and the customer company. Each row's views are looked up once and kept in
 * a ViewHolder stored as the row's tag, so recycled rows skip findViewById. Empty text fields are
 * set to "" so a recycled row never keeps the previous item's text.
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
import com.talnevel.app.qky.app.model.crm.CrmChance;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

/**
 * 描述：机会列表的Adapter
 * 
 * */

public class CrmChanceAdapter extends ArrayAdapter<CrmChance> {
	private int res;
	private Context mContext;
	private LayoutInflater mlayoutInflater;

	public CrmChanceAdapter(Context context, int resource,
			List<CrmChance> objects) {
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
			holder.chanceName = (TextView) convertView
					.findViewById(R.id.mChanceName);
			holder.money = (TextView) convertView
					.findViewById(R.id.mMoney);
			holder.customerName = (TextView) convertView
					.findViewById(R.id.mCustomerName);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CrmChance mCrmChance = getItem(position);

		if (mCrmChance != null) {

			if (!TextUtils.isEmpty(mCrmChance.getChancename())) {
				holder.chanceName.setText(mCrmChance.getChancename());
			} else {
				holder.chanceName.setText("");
			}
			// The default-locale format, with grouping off and no fraction digits, turns the
			// amount into a whole-number string, e.g. 12345.6 becomes "12346". That string is
			// parsed as a long and then reformatted with ",###" as "12,346".
			DecimalFormat df = (DecimalFormat) NumberFormat
					.getInstance();
			df.setGroupingUsed(false);
			df.setMaximumFractionDigits(0);
			if (!TextUtils.isEmpty(df.format(mCrmChance.getSalemoney()))) {
				long saleMoney = Long.parseLong(df
						.format(mCrmChance.getSalemoney()).replaceAll(",", ""));
				holder.money
						.setText(QkyCommonUtils.customFormat(",###", saleMoney));
			} else {
				holder.money.setText("");
			}
			if (!TextUtils.isEmpty(mCrmChance.getCompanyname())) {
				holder.customerName.setText(mCrmChance.getCompanyname());
			} else {
				holder.customerName.setText("");
			}
		}
		return convertView;
	}

	class ViewHolder {
		TextView chanceName;// 机会名称
		TextView money;// 金额
		TextView customerName;// 客户名称

	}

}
