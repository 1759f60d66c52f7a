/*
 * Binds each EmployeeLocation to a row showing the user's name together with the address and
 * creation time from its trajectory. New rows are inflated and their three text views cached in an
 * EmployeeLocationAdapterViewHolder kept as the view's tag. Recycled rows reuse that holder
 * without looking anything up again.
 */
package com.talnevel.app.qky.app.modules.office.monitor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talnevel.app.qky.app.model.monitor.EmployeeLocation;
import com.talnevel.app.qky.app.model.sign.TrajectoryList;

import java.util.List;

/**
 * 描述：员工位置信息的adapter
 */
public class EmployeeLocationAdapter extends ArrayAdapter<EmployeeLocation> {
	
	/** 布局 */
	private LayoutInflater mlayoutInflater;

	/** 资源id */
	private int res;

	public EmployeeLocationAdapter(Context context, int resId, List<EmployeeLocation> objects) {
		super(context, resId, objects);
		this.res = resId;
		mlayoutInflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EmployeeLocationAdapterViewHolder holder;

		// Inflation and the three findViewById lookups happen once per row. After that, the holder
		// read from the tag supplies the views.
		if (convertView == null) {
			holder = new EmployeeLocationAdapterViewHolder(this);
			
			convertView = mlayoutInflater.inflate(res, null);
			
			holder.name = (TextView) convertView.findViewById(2131233362);
			holder.updatetime = (TextView) convertView.findViewById(2131233363);
			holder.address = (TextView) convertView.findViewById(2131233364);
			
			convertView.setTag(holder);
		} 
		else holder = (EmployeeLocationAdapterViewHolder) convertView.getTag();
		
		EmployeeLocation detitms = getItem(position);	
		
		// A null item leaves the recycled row's earlier text in place.
		if (detitms != null) {
			
			// A null name is shown as "" so a recycled row cannot keep the previous user's name.
			if (detitms.getUser_name() != null) holder.name.setText(detitms.getUser_name());
			else holder.name.setText("");
			
			// Both the address and the time come from this one trajectory object rather than from
			// the item itself.
			TrajectoryList trajectoryList = detitms.getTrajectory();
			
			// Without a trajectory, both address and time are blanked. With one, a null address or
			// a null time is blanked.
			if(trajectoryList != null) {
				// Concatenating with "" turns the returned value into its string form; a null
				// address is blanked instead.
				holder.address.setText(trajectoryList.getAddress() != null ? trajectoryList.getAddress() + "" : "");
				if (trajectoryList.getCreatetime() != null) holder.updatetime.setText(trajectoryList.getCreatetime() + "");
				else holder.updatetime.setText("");
			}else {
				holder.address.setText("");
				holder.updatetime.setText("");
			}
		}

		return convertView;
	}
	
}
