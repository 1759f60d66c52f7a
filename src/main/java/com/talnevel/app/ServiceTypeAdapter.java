/*
 * Shows the activity's service types as one text row each. It holds no data of its own and reads
 * activity.serviceTypes on every call.
 */
package com.talnevel.app;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class ServiceTypeAdapter extends BaseAdapter{

	final CompanyServiceTypeActivity activity;
	
	ServiceTypeAdapter(CompanyServiceTypeActivity activity){
		this.activity = activity;
	}
	
	@Override
	public int getCount() {
		return activity.serviceTypes.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.serviceTypes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = activity.getLayoutInflater().inflate(R.layout.service_type_list_item, null);
		}
		TextView nameText = (TextView) convertView.findViewById(R.id.service_type_name_text);
		nameText.setText(activity.serviceTypes.get(position).getGenreName());
		nameText.setGravity(Gravity.CENTER_VERTICAL);
		// ServiceTypeItemClickListener reads the model back from this tag.
		convertView.setTag(activity.serviceTypes.get(position));
		return convertView;
	}

}
