/*
 * Binds each EmployeeGather to a row showing its department name, the user's name and a gray rate
 * with "%" appended. New rows are inflated once and their three views stored in a
 * GrayRateAdapterViewHolder kept as the tag, which recycled rows read back.
 */
package com.talnevel.app.qky.app.modules.office.monitor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talnevel.app.qky.app.model.monitor.EmployeeGather;

import java.util.List;

/**
 * 描述：查询部门下人的灰迟到的adapter
 */
public class GrayRateAdapter extends ArrayAdapter<EmployeeGather> {

	/** 布局 */
	private LayoutInflater mlayoutInflater;

	/** 资源id */
	private int res;

	/** 设置adapter */
	public GrayRateAdapter(Context context, int resId,
			List<EmployeeGather> objects) {
		// Keeps the layout id for inflating rows in getView, with an inflater taken from the same
		// context.
		super(context, resId, objects);
		this.res = resId;
		mlayoutInflater = LayoutInflater.from(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GrayRateAdapterViewHolder holder;
		// 布局转换
		if (convertView == null) {			
			holder = new GrayRateAdapterViewHolder(this);			
			convertView = mlayoutInflater.inflate(res, null);
			holder.mDepartment = (TextView) convertView.findViewById(2131232746);
			holder.mName = (TextView) convertView.findViewById(2131233197);
			holder.mGrayRate = (TextView) convertView.findViewById(2131233331);	
			convertView.setTag(holder);
		}
		else
			holder = (GrayRateAdapterViewHolder) convertView.getTag();
		
		// When the item is null, none of the texts are touched, so a recycled row keeps its old
		// content.
		EmployeeGather detitms = getItem(position);

		if (detitms != null) {
			
			// TextUtils.isEmpty treats null and "" alike, so both give a blank field.
			if (!TextUtils.isEmpty(detitms.getDepartmentname()))
				holder.mDepartment.setText(detitms.getDepartmentname());
			else
				holder.mDepartment.setText("");
			
			if (!TextUtils.isEmpty(detitms.getUser_name()))
				holder.mName.setText(detitms.getUser_name());
			else
				holder.mName.setText("");
			
			// The emptiness check matters most here. Without it, an empty gray rate would be shown
			// as a bare "%", whereas now it shows "".
			if (!TextUtils.isEmpty(detitms.getGrayrate()))
				holder.mGrayRate.setText(detitms.getGrayrate()+ "%");
			else
				holder.mGrayRate.setText("");		

		}
		
		return convertView;
	}
}
