/*
 * Binds StatisticsCustomer items to rows of one layout and reuses rows through a
 * BigCustomerViewHolder stored as the view tag. Each row shows the customer name and two value
 * columns. The type field, which setType changes and getView reads on every bind, decides what
 * those columns hold. Position 0 is styled and filled apart from the others: its line view is
 * shown, it uses its own text color, and its amounts appear as given instead of going through
 * QkyCommonUtils.formatMoney.
 */
package com.talnevel.app.qky.app.modules.crm.statistics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talnevel.app.qky.app.model.statistics.StatisticsCustomer;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

import java.util.List;

public class BigCustomerAdapter extends ArrayAdapter<StatisticsCustomer> {
	private LayoutInflater mLayoutInflater;
	private Context mContext;
	private int res;
	/**
	 * Chooses the second column: 1, the default, shows the list user name; 0 shows the chance
	 * amount; any other value shows the agreement amount minus the return amount.
	 */
	private int type = 1;

	public BigCustomerAdapter(Context context, int resId,
			List<StatisticsCustomer> objects) {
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
		BigCustomerViewHolder mViewHolder = null;
		// A null rowView means a fresh row is inflated and its child views are looked up once;
		// later binds reuse them from the tag and skip the findViewById calls.
		if (rowView == null) {
			mViewHolder = new BigCustomerViewHolder(this);
			rowView = mLayoutInflater.inflate(res, null);
			mViewHolder.nameText = (TextView) rowView
					.findViewById(2131231135);
			mViewHolder.secondText = (TextView) rowView
					.findViewById(2131233485);
			mViewHolder.moneyText = (TextView) rowView
					.findViewById(2131233486);
			mViewHolder.line = rowView
					.findViewById(2131231810);
			rowView.setTag(mViewHolder);
		} else {
			mViewHolder = (BigCustomerViewHolder) rowView.getTag();
		}

		StatisticsCustomer bigCustomer = getItem(position);
		// Both branches set the line visibility and all three colors, because a reused row may
		// still carry the other position's styling.
		if (position == 0) {
			mViewHolder.line.setVisibility(View.VISIBLE);
			mViewHolder.nameText.setTextColor(mContext.getResources().getColor(
					2131099751));
			mViewHolder.secondText.setTextColor(mContext.getResources()
					.getColor(2131099751));
			mViewHolder.moneyText.setTextColor(mContext.getResources()
					.getColor(2131099751));
		} else {
			mViewHolder.line.setVisibility(View.GONE);
			mViewHolder.nameText.setTextColor(mContext.getResources().getColor(
					2131099750));
			mViewHolder.secondText.setTextColor(mContext.getResources()
					.getColor(2131099750));
			mViewHolder.moneyText.setTextColor(mContext.getResources()
					.getColor(2131099750));
		}

		if (bigCustomer.getCustomername() != null) {
			mViewHolder.nameText.setText(bigCustomer.getCustomername());
		} else {
			mViewHolder.nameText.setText("");
		}
		if(type == 1){
			// Position 0 shows the agreement amount unformatted, while every other row passes it
			// through formatMoney.
			if (position == 0) {
				mViewHolder.moneyText.setText(bigCustomer.getAgreementmoney() );
			} else {
				mViewHolder.moneyText.setText(QkyCommonUtils.formatMoney(bigCustomer.getAgreementmoney()));
			}
			if (bigCustomer.getListusername() != null) {
				mViewHolder.secondText.setText(bigCustomer.getListusername());
			} else {
				mViewHolder.secondText.setText("");
			}
		}else{
			if(type==0){
				if (position == 0) {
					mViewHolder.moneyText.setText(bigCustomer.getAgreementmoney());
					mViewHolder.secondText.setText(bigCustomer.getChancemoney());
				} else {
					mViewHolder.moneyText.setText(QkyCommonUtils.formatMoney(bigCustomer.getAgreementmoney()));
					mViewHolder.secondText.setText(QkyCommonUtils.formatMoney(bigCustomer.getChancemoney()));
				}
			}else{
				if (position == 0) {
					mViewHolder.moneyText.setText(bigCustomer.getAgreementmoney());
					mViewHolder.secondText.setText(bigCustomer.getReturnmoney());
				} else {
					mViewHolder.moneyText.setText(QkyCommonUtils.formatMoney(bigCustomer.getAgreementmoney()));
					double returnmoney = 0;
					double agreementmoney = 0; 
					// A return amount that does not parse, such as an empty one, counts as 0, so
					// the column shows the agreement amount. For example, agreement "1000" and
					// return "250" show formatMoney(750.0).
					try{
						 agreementmoney = Double.parseDouble(bigCustomer.getAgreementmoney());
						 returnmoney = Double.parseDouble(bigCustomer.getReturnmoney());
						 }catch (Exception e){
						 returnmoney = 0;
						 }
					mViewHolder.secondText.setText(QkyCommonUtils.formatMoney((agreementmoney - returnmoney)));
				}
			}
		}
		return rowView;
	}

	/**
	 * Only assigns the field, so rows already on screen keep their old columns until the list
	 * binds them again.
	 */
	public void setType(int type) {
		this.type = type;
	}
}
