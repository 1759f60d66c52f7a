/*
 * Shows each CrmChance as one list row holding its sales stage, money amount and chance count as
 * text. getView reuses recycled rows through a ViewHolder kept in the row's tag, so the three
 * TextView lookups happen only when a row is first inflated.
 */
package com.talnevel.app.qky.app.modules.newcrm.chance.adapter;

import com.talnevel.app.qky.app.R;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talnevel.app.qky.app.model.crm.CrmChance;

import java.util.List;

public class StatisticsTeamAdapter extends ArrayAdapter<CrmChance> {

	private Context mContext;
	private int res;
	private LayoutInflater mLayoutInflater;

	public StatisticsTeamAdapter(Context context, int resource, List<CrmChance> objects) {
		super(context, resource, objects);
		this.mContext = context;
		this.res = resource;
		this.mLayoutInflater = LayoutInflater.from(mContext);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder = null;
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			convertView = mLayoutInflater.inflate(res, null);

			mViewHolder.mStageName = (TextView) convertView.findViewById(R.id.item_stage_name);
			mViewHolder.mStageMoney = (TextView) convertView.findViewById(R.id.item_stage_money);
			mViewHolder.mStageNum = (TextView) convertView.findViewById(R.id.item_stage_num);

			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		// Every field is set on each call, with an empty string for null or empty values, because
		// a recycled row would otherwise keep the previous item's text.
		CrmChance mTempChance = this.getItem(position);
		if (mTempChance != null) {
			String salestage = mTempChance.getSalestage();
			if (!TextUtils.isEmpty(salestage)) {
				mViewHolder.mStageName.setText(salestage);
			} else {
				mViewHolder.mStageName.setText("");
			}
			String chancemoney = mTempChance.getChancemoney();
			if (!TextUtils.isEmpty(chancemoney)) {
				mViewHolder.mStageMoney.setText(chancemoney);
			} else {
				mViewHolder.mStageMoney.setText("");
			}

			String chancecount = mTempChance.getChancecount();
			if (!TextUtils.isEmpty(chancecount)) {
				mViewHolder.mStageNum.setText(chancecount);
			} else {
				mViewHolder.mStageNum.setText("");
			}

		}
		return convertView;
	}

	/**
	 * Caches the three row TextViews; one instance lives in the tag of each inflated row.
	 */
	static class ViewHolder {
		TextView mStageName;
		TextView mStageMoney;
		TextView mStageNum;
	}

}
