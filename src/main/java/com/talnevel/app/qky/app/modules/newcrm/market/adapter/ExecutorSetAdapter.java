/*
 * Binds a list of MemberMark records to rows that show a member's name, department role and yearly
 * forecast amount. getView inflates the row layout passed to the constructor only when the list
 * offers no recycled view. It then caches that row's three TextViews in an ExecutorSetViewHolder
 * stored as the view tag, and on later calls reads the holder back from the tag.
 */
package com.talnevel.app.qky.app.modules.newcrm.market.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.model.market.MemberMark;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

import java.util.List;

/**
 * 执行者设置页面listview适配器
 */
public class ExecutorSetAdapter extends ArrayAdapter<MemberMark> {
	private LayoutInflater mLayoutInflater;
	private int res;
	private Context mContext;
	public ExecutorSetAdapter(Context context, int resource, List<MemberMark> objects) {
		super(context, resource, objects);
		this.res = resource;
		this.mContext = context;
		mLayoutInflater = LayoutInflater.from(this.mContext);
	}
	
	/**
	 * Each text is set on every bind, blank strings included, so a recycled row never keeps the
	 * previous member's values.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ExecutorSetViewHolder holder = null;
		if (convertView == null) {
			holder = new ExecutorSetViewHolder(this);
			convertView = mLayoutInflater.inflate(res, null);
			holder.mName = (TextView) convertView.findViewById(R.id.name_tv);
			holder.mPosition = (TextView) convertView.findViewById(R.id.position_tv);
			holder.mMoney = (TextView) convertView.findViewById(R.id.new_moneytv);
			convertView.setTag(holder);
		} else {
			holder = (ExecutorSetViewHolder) convertView.getTag();
		}
		MemberMark item = getItem(position);
		if (item != null) {
			String name = item.getUser_name();
			if (!TextUtils.isEmpty(name)) {
				holder.mName.setText(name);
			} else {
				holder.mName.setText("");
			}
			String positionStr = item.getDepart_rolename();
			if (!TextUtils.isEmpty(positionStr)) {
				holder.mPosition.setText(positionStr);
			} else {
				holder.mPosition.setText("");
			}
			
			// A missing forecast object and an empty yearly value both leave the amount blank.
			if (item.getForecast() != null) {
				String moneyStr =  item.getForecast().getYear();
				if (!TextUtils.isEmpty(moneyStr)) {
					// Commas are stripped before formatting, so "12,000" reaches
					// formatMoneyWithDot as "12000".
					holder.mMoney.setText(QkyCommonUtils.formatMoneyWithDot(moneyStr.replaceAll(",", "")));
				} else {
					holder.mMoney.setText("");
				}
			} else {
				holder.mMoney.setText("");
			}
		}
		return convertView;
	}
	
}
