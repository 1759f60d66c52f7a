/*
 * Binds each received-payment record to a list row, using the same pattern as the plan adapter:
 * inflate once, then cache the views in a holder stored as the tag. This row adds a payment-type
 * field and shows an invoice flag where the plan row has a free-text status. Each getView call
 * reuses the recycled view's MoneyRecordViewHolder when there is one. It then overwrites the term
 * label, trimmed payment date, flag state, rounded amount, remark and payment type from the item
 * at that position.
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
import com.talnevel.app.qky.app.model.crm.MoneyRecord;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public class MoneyRecordAdapter extends ArrayAdapter<MoneyRecord> {

	/**
	 * Row layout id; it must contain moneyBackTimes, moneyBackTime, agreeStatus, moneyNum,
	 * description and paytype.
	 */
	private int res;
	private Context mContext;
	private LayoutInflater mlayoutInflater;

	public MoneyRecordAdapter(Context context, int textViewResourceId,
			List<MoneyRecord> objects) {
		super(context, textViewResourceId, objects);
		res = textViewResourceId;
		mContext = context;
		mlayoutInflater = LayoutInflater.from(mContext);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		MoneyRecordViewHolder holder = null;
		if (convertView == null) {
			holder = new MoneyRecordViewHolder(MoneyRecordAdapter.this);
			convertView = mlayoutInflater.inflate(res, null);
			holder.moneyBackTimes = (TextView) convertView
					.findViewById(R.id.moneyBackTimes);
			holder.moneyBackTime = (TextView) convertView
					.findViewById(R.id.moneyBackTime);
			holder.state = (TextView) convertView.findViewById(R.id.agreeStatus);
			holder.moneyNum = (TextView) convertView.findViewById(R.id.moneyNum);
			holder.description = (TextView) convertView
					.findViewById(R.id.description);
			holder.paytype = (TextView) convertView
					.findViewById(R.id.paytype);
			convertView.setTag(holder);
		} else {
			holder = (MoneyRecordViewHolder) convertView.getTag();
		}

		MoneyRecord mMoneyRecord = getItem(position);
		if (mMoneyRecord != null) {
			if (!TextUtils.isEmpty(mMoneyRecord.getTerm())) {
				// Reuses the plan screen's term label, so "2" gives "(2)" plus the label and an
				// empty term gives "(0)".
				holder.moneyBackTimes.setText("("+mMoneyRecord.getTerm()+")"+mContext.getResources().getString(R.string.moneyPlan_moneyBackTime));
			}else{
				holder.moneyBackTimes.setText("(0)"+mContext.getResources().getString(R.string.moneyPlan_moneyBackTime));
			}
			if (!TextUtils.isEmpty(mMoneyRecord.getBackmoneydate())) {
				try {
					// Keeps the first ten characters of the payment date; a shorter string throws,
					// is caught, and leaves the field blank.
					holder.moneyBackTime.setText(mMoneyRecord.getBackmoneydate().substring(0, 10));
				} catch (Exception e) {
					holder.moneyBackTime.setText("");
				}
			}else{
				holder.moneyBackTime.setText("");
			}
			if (!TextUtils.isEmpty(mMoneyRecord.getAreinvoiced())) {
				// Flag "0" shows the red state string and "1" the green one. Each of these
				// branches sets the view back to VISIBLE, because a recycled row may have been
				// hidden by the last branch, which hides the field for any other non-empty value.
				if ("0".equals(mMoneyRecord.getAreinvoiced())) {
					holder.state.setVisibility(View.VISIBLE);
					holder.state.setTextColor(mContext.getResources().getColor(R.color.all_text_tip_red_color));
					holder.state.setText(mContext.getResources().getString(R.string.moneyRecord_state_nopay));
				} else if ("1".equals(mMoneyRecord.getAreinvoiced())) {
					holder.state.setVisibility(View.VISIBLE);
					holder.state.setTextColor(mContext.getResources().getColor(R.color.all_text_tip_green_color));
					holder.state.setText(mContext.getResources().getString(R.string.moneyRecord_state_pay));
				}else{
					holder.state.setVisibility(View.GONE);
				}
			}else{
				holder.state.setText("");
			}
			// Same rounding as the plan list: no grouping and no fraction digits in the default
			// locale, so 980.4 shows as 980.
			DecimalFormat mDecimalFormat = (DecimalFormat) NumberFormat.getInstance();
			mDecimalFormat.setGroupingUsed(false);
			mDecimalFormat.setMaximumFractionDigits(0);
			holder.moneyNum.setText(mDecimalFormat.format(mMoneyRecord.getMoney())+"");

			if (!TextUtils.isEmpty(mMoneyRecord.getRemark())) {
				holder.description.setVisibility(View.VISIBLE);
				holder.description.setText(mMoneyRecord.getRemark());
			}else{
				holder.description.setText("");
				holder.description.setVisibility(View.GONE);
			}
			
			// The payment type is cleared when empty, so a recycled row does not keep the previous
			// record's value.
			if (!TextUtils.isEmpty(mMoneyRecord.getPaytype())) {
				holder.paytype.setText(mMoneyRecord.getPaytype());
			}else{
				holder.paytype.setText("");
			}
		}
		return convertView;
	}

}
