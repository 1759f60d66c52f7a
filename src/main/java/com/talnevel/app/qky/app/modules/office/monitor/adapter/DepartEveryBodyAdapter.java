/*
 * Binds each EmployeeGather to a list row showing a user name and red, blue and gray rate texts. A
 * row is inflated only when no recycled view is offered. Its text views are then looked up once
 * and kept in a DepartEveryBodyAdapterViewHolder stored as the view's tag, so later calls for a
 * recycled row skip the lookups.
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
public class DepartEveryBodyAdapter extends ArrayAdapter<EmployeeGather> {
	
	/** 布局 */
	private LayoutInflater mlayoutInflater;

	/** 资源id */
	private int res;

	/**
	 * Keeps the layout id so getView can inflate new rows itself. The inflater comes from the same
	 * context.
	 */
	public DepartEveryBodyAdapter(Context context, int resId, List<EmployeeGather> objects) {
		super(context, resId, objects);
		this.res = resId;
		mlayoutInflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DepartEveryBodyAdapterViewHolder holder;

		// Only a fresh row is inflated and searched for its four text views. A recycled row must
		// carry the holder in its tag, which the branch below reads back.
		if (convertView == null) {
			holder = new DepartEveryBodyAdapterViewHolder(this);
			
			convertView = mlayoutInflater.inflate(res, null);
			
			holder.name = (TextView) convertView.findViewById(2131233197);
			holder.grayRate = (TextView) convertView.findViewById(2131233331);
			holder.blueRate = (TextView) convertView.findViewById(2131233332);
			holder.redRate = (TextView) convertView.findViewById(2131233333);
		
			
			convertView.setTag(holder);
		} 
		else holder = (DepartEveryBodyAdapterViewHolder) convertView.getTag();
		
		EmployeeGather detitms = getItem(position);	
		
		// A null item leaves a recycled row showing the text of whatever item used it before.
		if (detitms != null) {
			
			// Every field is set in both branches so a recycled row never keeps stale text. For
			// example, a null red rate gives "" rather than the previous row's "12%".
			if (detitms.getUser_name() != null) holder.name.setText(detitms.getUser_name());
			else holder.name.setText("");
			
			// A red rate of 12 is shown as "12%"; the blue rate below is handled the same way.
			if (detitms.getRedrate() != null) holder.redRate.setText(detitms.getRedrate() + "%");
			else holder.redRate.setText("");
			
			if (detitms.getBluerate() != null)holder.blueRate.setText(detitms.getBluerate() + "%");
			else holder.blueRate.setText("");
			
			if (detitms.getGrayrate() != null)holder.grayRate.setText(detitms.getGrayrate());
			else holder.grayRate.setText("");
		}

		return convertView;
	}
	
}
