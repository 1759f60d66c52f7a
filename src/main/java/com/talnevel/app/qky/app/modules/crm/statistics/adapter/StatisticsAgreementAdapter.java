/*
 * Binds StatisticsAgreement items to two-column rows of theme and amounts, reusing rows through a
 * StatisticsAgreementViewHolder kept as the view tag. Position 0 shows its line view, uses its own
 * text color and shows the total amount as given. Every other row shows the formatted return and
 * total amounts joined with a slash. A null theme leaves the name empty.
 */
package com.talnevel.app.qky.app.modules.crm.statistics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talnevel.app.qky.app.model.statistics.StatisticsAgreement;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

import java.util.List;

public class StatisticsAgreementAdapter extends ArrayAdapter<StatisticsAgreement> {
	
	private LayoutInflater mLayoutInflater;
	private Context mContext;
	private int res;
	private int type =0;


	
	public StatisticsAgreementAdapter(Context context, int resId,List<StatisticsAgreement> objects) {
		super(context, resId, objects);
		this.res = resId;
		this.mContext = context;
		mLayoutInflater = LayoutInflater.from(mContext);
	}

	
	public int getType() {
		return type;
	}

	@Override
	public View getView(int position, View rowView, ViewGroup parent) {
		StatisticsAgreementViewHolder mViewHolder = null;
		// Fresh rows are inflated and their views looked up once; reused rows bring the holder
		// back through getTag.
		if (rowView == null) {
			mViewHolder = new StatisticsAgreementViewHolder(this);
			rowView = mLayoutInflater.inflate(res, null);
			mViewHolder.name = (TextView) rowView
					.findViewById(2131231135);
			mViewHolder.values = (TextView) rowView
					.findViewById(2131233487);
			mViewHolder.line = rowView
					.findViewById(2131231810);
			rowView.setTag(mViewHolder);
		} else {
			mViewHolder = (StatisticsAgreementViewHolder) rowView.getTag();
		}

		StatisticsAgreement agreement = getItem(position);
		// Visibility, color and text are set in both branches, so a reused row never keeps the
		// other position's state.
		if (position == 0) {
			mViewHolder.line.setVisibility(View.VISIBLE);
			mViewHolder.name.setTextColor(mContext.getResources().getColor(
					2131099751));
			mViewHolder.values.setTextColor(mContext.getResources()
					.getColor(2131099751));
			mViewHolder.values.setText(agreement.getTotalmoney());
		} else {
			mViewHolder.line.setVisibility(View.GONE);
			mViewHolder.name.setTextColor(mContext.getResources().getColor(
					2131099750));
			mViewHolder.values.setTextColor(mContext.getResources()
					.getColor(2131099750));
			// Each amount is formatted on its own and then joined, giving the formatted return, a
			// slash, then the formatted total.
			String returnvalues = QkyCommonUtils.formatMoney(agreement.getReturnmoney());
			String totalvalues = QkyCommonUtils.formatMoney(agreement.getTotalmoney());
			String values = returnvalues + "/" + totalvalues;
			mViewHolder.values.setText(values);
		}

		if (agreement.getTheme() != null) {
			mViewHolder.name.setText(agreement.getTheme());
		} else {
			mViewHolder.name.setText("");
		}

		return rowView;
	}
	
	public void setType(int type) {
		this.type = type;
	}

	

}
