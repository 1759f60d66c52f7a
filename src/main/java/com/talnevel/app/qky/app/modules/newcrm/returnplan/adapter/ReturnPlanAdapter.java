/*
 * Renders each CalendarRemark as a row with its duty title, due time and amount, caching the row's
 * TextViews in a ViewHolder kept in the view's tag. Items come straight from the list given to the
 * constructor, so callers change that list and call notifyDataSetChanged.
 */
package com.talnevel.app.qky.app.modules.newcrm.returnplan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talnevel.app.R;
import com.talnevel.app.qky.app.model.calendar.CalendarRemark;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

import java.util.List;

/**
 * 合同回款计划的Adapter
 */
public class ReturnPlanAdapter extends ArrayAdapter<CalendarRemark>{

	private LayoutInflater mLayoutInflater;
	private Context mContext;
	/**
	 * Layout inflated for each new row; it must contain the three item TextViews looked up in
	 * getView.
	 */
	private int res;
	
	public ReturnPlanAdapter(Context c, int resource, List<CalendarRemark> list) {
		super(c, resource, list);
		res = resource;
		mContext = c;
		mLayoutInflater = LayoutInflater.from(mContext);
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		// New rows cache their TextViews in the tag, so recycled rows skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			
			convertView = mLayoutInflater.inflate(res, null);
			
			holder.money = (TextView)convertView.findViewById(R.id.newcrm_planlist_item_money);
			holder.time = (TextView)convertView.findViewById(R.id.newcrm_planlist_item_time);
			holder.content = (TextView)convertView.findViewById(R.id.newcrm_planlist_item_txt);
			
			
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		CalendarRemark calendarRemark = this.getItem(position);
		if(calendarRemark != null) {
			String duty_title = calendarRemark.getDuty_title();
			// Empty fields are set to "" so a recycled row never keeps the previous item's text.
			if(!TextUtils.isEmpty(duty_title)) {
				holder.content.setText(duty_title);
			}else {
				holder.content.setText("");
			}
			
			String dutytime = calendarRemark.getDutytime();
			if(!TextUtils.isEmpty(dutytime)) {
				holder.time.setText(dutytime);
			}else {
				holder.time.setText("");
			}
			
			String moneyStr = calendarRemark.getExtradata();
			if(!TextUtils.isEmpty(moneyStr)) {
				// The amount comes from extradata, formatted by formatMoneyWithDot after the
				// currency string resource.
				holder.money.setText(mContext.getResources().getString(R.string.crm_str_money_yuan) + QkyCommonUtils.formatMoneyWithDot(moneyStr));
			}else {
				holder.money.setText("");
			}
		}
		
		return convertView;
	}
	
	
	static class ViewHolder{
		TextView content;
		// 时间 
		TextView time;
		// 回款金额
		TextView money;
	}
}
