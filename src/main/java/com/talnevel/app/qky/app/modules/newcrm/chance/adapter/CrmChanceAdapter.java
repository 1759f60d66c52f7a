/*
 * Binds each CrmChance to a list row showing its name, sales stage, salesperson and sale amount.
 * Text fields fall back to "" when empty so recycled rows do not keep old values. The amount is
 * first turned into a plain string by the default-locale number format. It is then passed to
 * QkyCommonUtils.formatMoneyWithDot, and the result is shown after a localized label.
 */
package com.talnevel.app.qky.app.modules.newcrm.chance.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talnevel.app.R;
import com.talnevel.app.qky.app.model.crm.CrmChance;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public class CrmChanceAdapter extends ArrayAdapter<CrmChance> {
	private int res;
	private Context mContext;
	private LayoutInflater mLayoutInflater;

	public CrmChanceAdapter(Context context, int resource,
			List<CrmChance> objects) {
		super(context, resource, objects);
		this.mContext = context;
		this.res = resource;
		this.mLayoutInflater = LayoutInflater.from(mContext);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder(this);
			convertView = mLayoutInflater.inflate(res, null);
			viewHolder.mCompanyChanceName = (TextView) convertView
					.findViewById(R.id.company_chance);
			viewHolder.mStageName = (TextView) convertView
					.findViewById(R.id.chance_stage);
			viewHolder.mSaleName = (TextView) convertView
					.findViewById(R.id.sale_man);
			viewHolder.mMoney = (TextView) convertView.findViewById(R.id.money);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		CrmChance item = getItem(position);
		// A null item leaves the recycled row's previous text in place.
		if (item != null) {
			String chanceName = item.getChancename();
			if (!TextUtils.isEmpty(chanceName)) {
				viewHolder.mCompanyChanceName.setText(chanceName);
			} else {
				viewHolder.mCompanyChanceName.setText("");
			}

			String stageName = item.getSalestagename();
			if (!TextUtils.isEmpty(stageName)) {
				viewHolder.mStageName.setText(stageName);
			} else {
				viewHolder.mStageName.setText("");
			}

			String user_name = item.getUser().getUser_name();
			if (!TextUtils.isEmpty(user_name)) {
				// The salesperson name is appended directly after the localized label string by
				// concatenation, not by a format placeholder.
				viewHolder.mSaleName.setText(mContext.getResources().getString(
						R.string.crm_follow_userName_text)
						+ user_name);
			} else {
				viewHolder.mSaleName.setText("");
			}

			// The default-locale NumberFormat is cast to DecimalFormat, and grouping is turned off
			// so the string passed on has no thousands separators. For example, 12345.5 becomes
			// "12345.5" instead of "12,345.5" in an English locale. A new formatter is created for
			// every row.
			DecimalFormat df = (DecimalFormat) NumberFormat.getInstance();
			df.setGroupingUsed(false);
			double money = item.getSalemoney();
			if (!TextUtils.isEmpty(df.format(money))) {
				// The same format call runs again here, and its plain string is what
				// formatMoneyWithDot receives before the localized sale label is prepended.
				viewHolder.mMoney.setText(mContext.getResources().getString(
						R.string.sale_money)
						+ QkyCommonUtils.formatMoneyWithDot(df.format(money)));
			} else {
				viewHolder.mMoney.setText("");
			}
		}
		return convertView;
	}

	static class ViewHolder {
		final CrmChanceAdapter adapter;
		TextView mCompanyChanceName;
		TextView mStageName;
		TextView mSaleName;
		TextView mMoney;

		ViewHolder(CrmChanceAdapter adapter) {
			super();
			this.adapter = adapter;
		}
	}
}
