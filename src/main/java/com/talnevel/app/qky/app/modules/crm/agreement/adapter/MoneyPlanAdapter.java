/*
 * Binds each payment-plan record to a list row showing its term count, planned date, colored
 * status, whole-number amount and optional remark. getView inflates the row layout given at
 * construction only when no recycled view is supplied, and it caches that row's text views in a
 * MoneyPlanViewHolder stored as the view's tag. Every field is rewritten on each call, so a
 * recycled row never keeps the values of the item it showed before.
 */
package com.talnevel.app.qky.app.modules.crm.agreement.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.model.crm.MoneyPlan;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public class MoneyPlanAdapter extends ArrayAdapter<MoneyPlan> {

	/**
	 * Layout resource id passed in as textViewResourceId and used as the whole row layout, so it
	 * must contain the five view ids looked up in getView.
	 */
	private int res;
	private Context mContext;
	private LayoutInflater mlayoutInflater;

	public MoneyPlanAdapter(Context context, int textViewResourceId,
			List<MoneyPlan> objects) {
		super(context, textViewResourceId, objects);
		res = textViewResourceId;
		mContext = context;
		mlayoutInflater = LayoutInflater.from(mContext);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		MoneyPlanViewHolder holder = null;
		if (convertView == null) {
			holder = new MoneyPlanViewHolder(MoneyPlanAdapter.this);
			convertView = mlayoutInflater.inflate(res, null);
			holder.moneyBackTimes = (TextView) convertView
					.findViewById(R.id.moneyBackTimes);
			holder.moneyBackTime = (TextView) convertView
					.findViewById(R.id.moneyBackTime);
			holder.state = (TextView) convertView.findViewById(R.id.agreeStatus);
			holder.moneyNum = (TextView) convertView.findViewById(R.id.moneyNum);
			holder.description = (TextView) convertView
					.findViewById(R.id.description);
			convertView.setTag(holder);
		} else {
			holder = (MoneyPlanViewHolder) convertView.getTag();
		}

		MoneyPlan mMoneyPlan = getItem(position);
		if (mMoneyPlan != null) {
			if (!TextUtils.isEmpty(mMoneyPlan.getTerm())) {
				// A term of "3" renders as "(3)" followed by the localized label, and an empty
				// term renders as "(0)" with the same label.
				holder.moneyBackTimes.setText("("+mMoneyPlan.getTerm()+")"+mContext.getResources().getString(R.string.moneyPlan_moneyBackTime));
			}else{
				holder.moneyBackTimes.setText("(0)"+mContext.getResources().getString(R.string.moneyPlan_moneyBackTime));
			}
			if (!TextUtils.isEmpty(mMoneyPlan.getPlandate())) {
				try {
					// Keeps only the first ten characters; a value shorter than ten makes
					// substring throw, which is caught and leaves the field blank.
					holder.moneyBackTime.setText(mMoneyPlan.getPlandate().substring(0, 10));
				} catch (Exception e) {
					holder.moneyBackTime.setText("");
				}
			}else{
				holder.moneyBackTime.setText("");
			}
			if (!TextUtils.isEmpty(mMoneyPlan.getStatus())) {
				holder.state.setText(mMoneyPlan.getStatus());
				// Only a status equal to the localized unpaid string turns red; any other
				// non-empty status is green.
				if (mContext.getResources().getString(R.string.moneyPlan_state_nopay).equals(mMoneyPlan.getStatus())) {
					holder.state.setTextColor(mContext.getResources().getColor(R.color.all_text_tip_red_color));
				} else {
					holder.state.setTextColor(mContext.getResources().getColor(R.color.all_text_tip_green_color));
				}
			}else{
				holder.state.setText("");
			}
			// Default-locale formatter with grouping off and no fraction digits, so a value of
			// 12345.6 shows as 12346 rather than as a grouped or decimal number.
			DecimalFormat mDecimalFormat = (DecimalFormat) NumberFormat.getInstance();
			mDecimalFormat.setGroupingUsed(false);
			mDecimalFormat.setMaximumFractionDigits(0);
			holder.moneyNum.setText(mDecimalFormat.format(mMoneyPlan.getMoney())+"");
			
			// The remark is hidden rather than left blank, so an empty remark takes no space in
			// the row.
			if (!TextUtils.isEmpty(mMoneyPlan.getRemark())) {
				holder.description.setVisibility(View.VISIBLE);
				holder.description.setText(mMoneyPlan.getRemark());
			}else{
				holder.description.setText("");
				holder.description.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
	
}
