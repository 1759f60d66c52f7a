/*
 * Binds Member items to ranking rows that show a name and two value columns, reusing rows through
 * a SaleRankingViewHolder kept as the view tag. The type field picks the columns. With 1 they show
 * the agreement amount and the customer count, and with 0 the agreement and chance amounts. Any
 * other value shows the outstanding amount with a return percentage. Position 0 shows its line
 * view, uses its own text color and shows its values unformatted.
 */
package com.talnevel.app.qky.app.modules.crm.statistics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public class SaleRankingAdapter extends ArrayAdapter<Member> {
	private LayoutInflater mLayoutInflater;
	private Context mContext;
	private int res;
	/**
	 * Column mode, read on every bind; 1 by default.
	 */
	private int type = 1;

	public SaleRankingAdapter(Context context, int resId,
			List<Member> objects) {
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
		SaleRankingViewHolder mViewHolder = null;
		if (rowView == null) {
			mViewHolder = new SaleRankingViewHolder(this);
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
			mViewHolder = (SaleRankingViewHolder) rowView.getTag();
		}

		Member member = getItem(position);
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

		if (member.getUser_name() != null) {
			mViewHolder.nameText.setText(member.getUser_name());
		} else {
			mViewHolder.nameText.setText("");
		}
		if(type == 1){
			if (position == 0) {
				mViewHolder.moneyText.setText(member.getAgreementmoney());
			} else {
				mViewHolder.moneyText.setText(QkyCommonUtils.formatMoney(member.getAgreementmoney()));
			}
			if (member.getCustomernum() != null) {
				mViewHolder.secondText.setText(member.getCustomernum());
			} else {
				mViewHolder.secondText.setText("");
			}
		}else{
			if(type == 0){
				if (position == 0) {
					mViewHolder.moneyText.setText(member.getAgreementmoney());
					mViewHolder.secondText.setText(member.getChancemoney());
				} else {
					mViewHolder.moneyText.setText(QkyCommonUtils.formatMoney(member.getAgreementmoney()));
					mViewHolder.secondText.setText(QkyCommonUtils.formatMoney(member.getChancemoney()));
				}
			}else{
				if (position == 0) {
					// Position 0 puts a fixed label in the money column and the raw return amount
					// in the second column.
					mViewHolder.moneyText.setText("回款比例");
					mViewHolder.secondText.setText(member.getReturnmoney());
				} else {
					
					double returnmoney = 0;
					double agreementmoney = 0; 
					// The return amount is parsed first, so a failure in either parse leaves both
					// values at 0, and the row then shows formatMoney(0) and 0%.
					try{
						 returnmoney = Double.parseDouble(member.getReturnmoney());
						 agreementmoney = Double.parseDouble(member.getAgreementmoney());
						 }catch (Exception e){
						 returnmoney = 0;
						 }
					mViewHolder.secondText.setText(QkyCommonUtils.formatMoney((agreementmoney - returnmoney)));
				
					double balance = 0;//回款率
					// With agreement 1000 and return 250, balance is 250 / 1000 * 100 = 25.0,
					// shown as 25%. A zero agreement leaves balance at 0 instead of dividing by
					// zero.
					if(agreementmoney != 0){
						balance = (returnmoney / agreementmoney) *100;
					}
					// The number follows the default locale's decimal separator, with grouping off
					// and at most two fraction digits. A third of the agreement returned therefore
					// shows 33.33%.
					DecimalFormat mformat = (DecimalFormat) NumberFormat.getInstance();
					mformat.setGroupingUsed(false); // remove group separator
					mformat.setMaximumFractionDigits(2); // 设置精度
					mViewHolder.moneyText.setText(mformat.format(balance) + "%"); 
				}
			}
		}

		return rowView;
	}
	
	/**
	 * Only assigns the field; visible rows change when they are next bound.
	 */
	public void setType(int type) {
		this.type = type;
	}
}
