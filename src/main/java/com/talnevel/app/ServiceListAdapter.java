/*
 * Binds CompanyServiceModel rows to the company list layout, showing name, area and a cover image,
 * and wires two click targets per row. The row body opens the detail screen, and the phone icon
 * opens the call dialog. Both listeners capture the row position and read the adapter's services
 * list only when clicked, so they see whatever list is current then.
 */
package com.talnevel.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnevel.app.model.CompanyServiceModel;

import java.util.ArrayList;
import java.util.List;

class ServiceListAdapter extends BaseAdapter {
	
	final CompanyInternetListActivity activity;
	
	ServiceListAdapter(CompanyInternetListActivity companyInternetListActivity) {
		this.activity = companyInternetListActivity;
	}

	/**
	 * Starts empty. refreshListView swaps in the list it is given rather than copying it. Because
	 * ServiceListTask passes activity.companyList, the adapter and the activity share one list.
	 */
	List<CompanyServiceModel> services = new ArrayList<CompanyServiceModel>();

	@Override
	public int getCount() {
		return services.size();
	}

	@Override
	public Object getItem(int position) {
		return services.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if(convertView==null){
			convertView=activity.getLayoutInflater().inflate(R.layout.company_list_item, null);
		}
		LinearLayout layout=(LinearLayout)convertView.findViewById(R.id.company_list_item_main);
		ImageView updateButton=(ImageView)convertView.findViewById(R.id.company_call_phone);
		ImageView coverImage=(ImageView)convertView.findViewById(R.id.company_default_image);
		TextView nameText=(TextView)convertView.findViewById(R.id.company_name);
		TextView areaText=(TextView)convertView.findViewById(R.id.company_area);
		
		nameText.setText(services.get(position).getName());
		areaText.setText(services.get(position).getAreaName());
		// A null or empty cover name shows the placeholder drawable, which also replaces any image
		// left on a recycled row.
		if(services.get(position).getCoverImgStr()!=null&&!"".equals(services.get(position).getCoverImgStr())){
			activity.bitmapUtils.display(coverImage, "http://server.example/Upload/image/appListImg/"+services.get(position).getCoverImgStr());
		}else{
			coverImage.setImageResource(R.drawable.company_wait);
		}
		layout.setOnClickListener(new ServiceItemClickListener(this,position));
		updateButton.setOnClickListener(new ServiceUpdateDialogListener(this,position));
		
		return convertView;
	}
	
	public void refreshListView(List<CompanyServiceModel> serviceList){
		this.services=serviceList;
		this.notifyDataSetChanged();
	}

}
