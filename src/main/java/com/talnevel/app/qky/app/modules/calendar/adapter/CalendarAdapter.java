/*
 * Binds each CalendarRemark in the list given to the constructor to a row inflated from
 * adapter_calendaritem. getView inflates a row only when no recycled view is passed and caches the
 * row's child views in a ViewHolder stored as the view's tag. On every call it shows the group
 * header only for the first position, then fills the title, creation time and end time from the
 * item.
 */
package com.talnevel.app.qky.app.modules.calendar.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.model.calendar.CalendarRemark;

import java.util.List;

public class CalendarAdapter extends ArrayAdapter<CalendarRemark> {

	private Context mContext;
	
	private int res;
	
	private LayoutInflater layoutInflater;
	
	/**
	 * The inflater is built once from the given context, and the resource id is handed to
	 * ArrayAdapter; getView inflates its own fixed layout.
	 */
	public CalendarAdapter(Context context,int resource,List<CalendarRemark> objects) {
		super(context, resource,objects);
		this.mContext=context;
		this.res=resource;
		layoutInflater=LayoutInflater.from(mContext);
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A null convertView means there is no recycled row, so the views are looked up once here
		// and reused on later calls through the tag.
		if(convertView==null){
			viewHolder=new ViewHolder();
			convertView=layoutInflater.inflate(R.layout.adapter_calendaritem, null);
			viewHolder.remarkContent=(TextView) convertView.findViewById(R.id.remark_content);
			viewHolder.endLabel=(TextView) convertView.findViewById(R.id.item_end_label);
			viewHolder.time=(TextView) convertView.findViewById(R.id.item_time);
			viewHolder.date=(TextView) convertView.findViewById(R.id.item_date);
			viewHolder.headLayout=(LinearLayout) convertView.findViewById(R.id.group_head);
			viewHolder.contentLayout=(LinearLayout) convertView.findViewById(R.id.group_head);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		// Both branches must set visibility because rows are recycled: the view used at position 0
		// could come back for position 5 and would keep its header.
		if(position == 0){
			viewHolder.headLayout.setVisibility(View.VISIBLE);
		}else{
			viewHolder.headLayout.setVisibility(View.GONE);
		}
		// For a null item the recycled row keeps whatever texts it showed before.
		CalendarRemark remark=getItem(position);
		if(remark!=null){
			String content=remark.getDuty_title();
			// Empty values are cleared explicitly so a recycled row does not keep the previous
			// item's text.
			if(!TextUtils.isEmpty(content)){
				viewHolder.remarkContent.setText(content);
			}else{
				viewHolder.remarkContent.setText("");
			}
			String createtime=remark.getCreatetime();
			// The same creation time is written to both the time and the date views.
			if(!TextUtils.isEmpty(createtime)){
				viewHolder.time.setText(createtime);
				viewHolder.date.setText(createtime);
			}else{
				viewHolder.time.setText("");
				viewHolder.date.setText(createtime);
			}
			String endtime=remark.getEndtime();
			if(!TextUtils.isEmpty(endtime)){
				viewHolder.endLabel.setText(endtime);
			}else{
				viewHolder.endLabel.setText("");
			}
		}
		return convertView;
	}

	/**
	 * Holds the looked-up child views so that rebinding a recycled row avoids findViewById; it is
	 * stored with setTag and read back with getTag.
	 */
	static class ViewHolder{
		TextView remarkContent;
		TextView endLabel;
		TextView time;
		TextView date;
		LinearLayout headLayout;
		LinearLayout contentLayout;
	}
}
