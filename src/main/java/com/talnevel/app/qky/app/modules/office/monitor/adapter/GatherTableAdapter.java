/*
 * Binds each EmployeeGather to a row showing a department name and red, blue and gray rates, each
 * followed by "%". Its row view ids are the same as DepartEveryBodyAdapter's. New rows are
 * inflated once and their views cached in a GatherTableAdapterViewHolder kept in the tag, which
 * recycled rows reuse.
 */
package com.talnevel.app.qky.app.modules.office.monitor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talnevel.app.qky.app.model.monitor.EmployeeGather;

import java.util.List;

/**
 * 描述：部门监控数字图的adapter
 */
public class GatherTableAdapter extends ArrayAdapter<EmployeeGather> {
	
	/** 布局 */
	private LayoutInflater mlayoutInflater;

	/** 资源id */
	private int res;

	public GatherTableAdapter(Context context, int resId, List<EmployeeGather> objects) {
		super(context, resId, objects);
		this.res = resId;
		mlayoutInflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GatherTableAdapterViewHolder holder;

		// Only a fresh row is inflated and searched. A recycled view must already hold its holder
		// in the tag.
		if (convertView == null) {
			holder = new GatherTableAdapterViewHolder(this);
			
			convertView = mlayoutInflater.inflate(res, null);
			holder.name = (TextView) convertView.findViewById(2131233197);
			holder.grayRate = (TextView) convertView.findViewById(2131233331);
			holder.blueRate = (TextView) convertView.findViewById(2131233332);
			holder.redRate = (TextView) convertView.findViewById(2131233333);
			
			convertView.setTag(holder);
		} 
		else holder = (GatherTableAdapterViewHolder) convertView.getTag();
		
		EmployeeGather detitms = getItem(position);	
		
		// A null item leaves the recycled row's previous text unchanged.
		if (detitms != null) {
			
			// The name column shows the department name, not a user name, and is blanked when that
			// name is null.
			if (detitms.getDepartment_name() != null) holder.name.setText(detitms.getDepartment_name());
			else holder.name.setText("");
			
			// Each rate is shown with "%" appended, so 40 becomes "40%". Each rate is also blanked
			// when null so recycled rows do not keep old values.
			if (detitms.getRedrate() != null) holder.redRate.setText(detitms.getRedrate() + "%");
			else holder.redRate.setText("");
			
			if (detitms.getBluerate() != null)holder.blueRate.setText(detitms.getBluerate() + "%");
			else holder.blueRate.setText("");
			
			if (detitms.getGrayrate() != null) holder.grayRate.setText(detitms.getGrayrate() + "%");
			else holder.grayRate.setText("");
		
		}

		return convertView;
	}
	
}
